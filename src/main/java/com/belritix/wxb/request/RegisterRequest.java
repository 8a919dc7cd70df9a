/*
 * Registers a phone account through the secure register endpoint and returns the new uid and token
 * as TokenResult. Unlike the session-based requests, the body is a URL-encoded form string built
 * in full before the request exists. The reply is checked with org.json for an error code before
 * "result" is handed to Gson.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterRequest extends BaseBodyRequest<TokenResult> {

    private static final String LOG_TAG = RegisterRequest.class.getSimpleName();

    public RegisterRequest(Context context, String username, String verifyCode, String password, String marketId,
                           Response.Listener<TokenResult> listener, Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST,
                RequestUrlBuilder.buildSecureUrl("register"),
                buildRegisterBody(context, username, verifyCode, password, marketId),
                listener, errorListener);
        // This runs on every construction, so the event is recorded even if the request is never
        // queued or later fails.
        AnalyticsUtil.trackEvent(context, "33");
    }

    /**
     * password is skipped only when it is null, so an empty string is still sent, while marketId
     * is skipped when it is null or empty. The parameters are form-encoded as UTF-8, so a space
     * becomes "+" and other reserved characters become percent escapes.
     */
    private static String buildRegisterBody(Context context, String username, String verifyCode, String password, String marketId) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("zxtype", "phone"));
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("verify_code", verifyCode));
        if (password != null) {
            params.add(new BasicNameValuePair("password", password));
        }
        if (!TextUtils.isEmpty(marketId)) {
            params.add(new BasicNameValuePair("market_id", marketId));
        }
        RequestUrlBuilder.appendCommonParams(context, params);
        String bodyStr = URLEncodedUtils.format(params, "UTF-8");
        if (ServerConfig.isDebug) Log.d(LOG_TAG, bodyStr);
        return bodyStr;
    }

    @Override
    protected Response<TokenResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            json = ErrorParser.normalizeResponse(json);
            if (ServerConfig.isDebug) Log.d(LOG_TAG, json);

            JSONObject object = new JSONObject(json);
            ApiError error = ErrorParser.parseError(object);
            if (error.getCode() != 0) {
                return Response.error(error);
            } else {
                // object.get throws when "result" is absent, and the catch turns that into
                // ParseError. A JSON null result becomes the text "null", which Gson maps to a
                // null TokenResult that is delivered as a success.
                String result = object.get("result").toString();
                return Response.success(new Gson().fromJson(result, TokenResult.class),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
