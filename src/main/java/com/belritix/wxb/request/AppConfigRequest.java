/*
 * Builds a GET URL that carries the common parameters as its query string and parses the answer as
 * one AppConfig object.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.belritix.wxb.model.AppConfig;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.ServerConfig;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import de.greenrobot.event.EventBus;

/**
 * Fetches the online config (ServerConfig.onlineConfigUrl), keeps it in ConfigManager and posts it
 * on the default EventBus. Failures are dropped: the last config stays.
 */
public class AppConfigRequest extends BaseBodyRequest<AppConfig> {

    public AppConfigRequest(Context context) {
        // Listener and error listener are null because the result goes through deliverResponse
        // instead, and nothing here handles an error.
        super(Method.GET, ServerConfig.onlineConfigUrl + "?" + buildQuery(context), null, null, null);
    }

    private static String buildQuery(Context context) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        RequestUrlBuilder.appendCommonParams(context, params);
        // Encodes names and values as UTF-8 and joins them with "&"; an empty list gives an empty
        // query, which leaves the URL ending in "?".
        return URLEncodedUtils.format(params, "UTF-8");
    }

    @Override
    protected Response<AppConfig> parseNetworkResponse(NetworkResponse response) {
        return parseResult(response, AppConfig.class, false);
    }

    @Override
    protected void deliverResponse(AppConfig config) {
        // Stored before the post, so a subscriber that reads ConfigManager while the event is
        // delivered already sees this config.
        ConfigManager.getInstance().setAppConfig(config);
        EventBus.getDefault().post(config);
    }
}
