/*
 * Forwards analytics events to Umeng's MobclickAgent, either with no attributes or with two string
 * attributes packed into a map.
 */
package com.belritix.wxb.model;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events, handed on to Umeng analytics.
 */
public class AnalyticsUtil {

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEventKVs(Context context, String eventId, String key1, String value1, String key2, String value2) {
        // The map is a HashMap, so if key1 equals key2 the second value replaces the first.
        Map<String, String> values = new HashMap<String, String>();
        values.put(key1, value1);
        values.put(key2, value2);
        MobclickAgent.onEvent(context, eventId, values);
    }
}
