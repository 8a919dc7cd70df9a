/*
 * Posts one NetworkChangeEvent per connectivity broadcast, with AppUtils.checkNet's answer for the
 * context as its connected flag.
 */
package com.belritix.wxb.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belritix.wxb.util.AppUtils;

import de.greenrobot.event.EventBus;

/**
 * Turns the system's connectivity broadcasts into NetworkChangeEvents. MyApplication registers it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This posts on every broadcast, even when the state has not changed.
        EventBus.getDefault().post(new NetworkChangeEvent(AppUtils.checkNet(context)));
    }
}
