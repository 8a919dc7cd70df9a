package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
        super(Method.GET, ServerConfig.onlineConfigUrl + "?" + buildQuery(context), null, null, null);
    }

    private static String buildQuery(Context context) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        RequestUrlBuilder.appendCommonParams(context, params);
        return URLEncodedUtils.format(params, "UTF-8");
    }

    @Override
    protected Response<AppConfig> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = ErrorParser.normalizeResponse(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
            if (ServerConfig.isDebug) Log.d(tag, body);
            JsonObject root = new JsonParser().parse(body).getAsJsonObject();
            ApiError error = ErrorParser.parseError(root);
            if (error.getCode() != 0) {
                return Response.error(error);
            }
            AppConfig config = new Gson().fromJson(root.getAsJsonObject("result"), AppConfig.class);
            return config == null ? Response.<AppConfig>error(new ParseError())
                    : Response.success(config, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(AppConfig config) {
        ConfigManager.getInstance().setAppConfig(config);
        EventBus.getDefault().post(config);
    }
}
