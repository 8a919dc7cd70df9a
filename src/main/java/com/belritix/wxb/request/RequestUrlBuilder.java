/*
 * Builds endpoint urls from the server bases in ServerConfig and appends the pairs that the
 * request classes here all carry. Request classes call buildAltUrl or buildAltUrlFor for their
 * url, and call appendCommonParams while building their form pairs. Urls are logged when
 * ServerConfig.isDebug is set.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.util.AppVersionHelper;

import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestUrlBuilder {

    /**
     * buildUrl and buildSecureUrl use the PASSPORT base. The Alt methods and buildAltUrlWithParams
     * use the MOBILE base, and use HTTPS only when buildAltUrlFor is called with useHttps true.
     */
    public static String buildUrl(String restfulMethod) {
        return buildUrlFor(false, restfulMethod, null);
    }

    public static String buildSecureUrl(String restfulMethod) {
        return buildUrlFor(true, restfulMethod, null);
    }

    public static String buildAltUrlWithParams(String restfulMethod, List<BasicNameValuePair> params) {
        return buildAltUrlFor(false, restfulMethod, params);
    }

    /**
     * Example: useHttps false, method a/b and pairs x=1, y=2 give passportHttpUrl +
     * "/a/b?x=1&y=2". A null or empty list adds no question mark.
     */
    public static String buildUrlFor(boolean useHttps, String restfulMethod, List<BasicNameValuePair> params) {
        StringBuilder sb = new StringBuilder(useHttps ? ServerConfig.passportHttpsUrl : ServerConfig.passportHttpUrl).append("/").append(restfulMethod);

        String strParams = params == null ? "" : URLEncodedUtils.format(params, "UTF-8");
        if (strParams.length() != 0)
            sb.append("?").append(strParams);

        String url = sb.toString();
        if (ServerConfig.isDebug)
            Log.d(TAG, url);
        return url;
    }

    public static String buildAltUrl(String restfulMethod) {
        return buildAltUrlFor(false, restfulMethod, null);
    }

    /**
     * Joins the parts the same way as buildUrlFor, but with the mobile bases instead of the
     * passport ones.
     */
    public static String buildAltUrlFor(boolean useHttps, String restfulMethod, List<BasicNameValuePair> params) {
        StringBuilder sb = new StringBuilder(useHttps ? ServerConfig.mobileHttpsUrl : ServerConfig.mobileHttpUrl).append("/").append(restfulMethod);

        String strParams = params == null ? "" : URLEncodedUtils.format(params, "UTF-8");
        if (strParams.length() != 0)
            sb.append("?").append(strParams);

        String url = sb.toString();
        if (ServerConfig.isDebug)
            Log.d(TAG, url);
        return url;
    }

    /**
     * Appends rather than replaces, so calling it twice on one list sends each common pair twice.
     * The list must be mutable, as the LinkedList the callers pass is.
     */
    public static void appendCommonParams(Context context, List<BasicNameValuePair> params) {
        //通用请求参数
        params.add(new BasicNameValuePair("version", AppVersionHelper.getVersionName(context)));
        params.add(new BasicNameValuePair("version_code", String.valueOf(AppVersionHelper.getVersionCode(context))));
        // Fixed at 1 for every request.
        params.add(new BasicNameValuePair("protocol_version", String.valueOf(1)));
        params.add(new BasicNameValuePair("channel", AppVersionHelper.getChannel(context)));
        params.add(new BasicNameValuePair("device", "android"));
    }

    private static final String TAG = RequestUrlBuilder.class.getSimpleName();
}
