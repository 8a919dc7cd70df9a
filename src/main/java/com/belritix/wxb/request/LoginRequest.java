/*
 * Submits a login as a URL-encoded POST body to the secure URL and parses the reply's result
 * object into a TokenResult. It sends no uid or token from LoginManager. The reply is read with
 * org.json, and its result text is then handed to Gson. A non-zero error code is delivered as the
 * ApiError, and any exception while decoding or parsing becomes a ParseError.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import com.belritix.wxb.model.ServerConfig;

public class LoginRequest extends BaseBodyRequest<TokenResult> {
    private static final String TAG = LoginRequest.class.getSimpleName();

    public LoginRequest(Context context,
                        int loginType,
                        String username,
                        String password,
                        Response.Listener<TokenResult> listener,
                        Response.ErrorListener errorListener) {

        super(Method.POST,
                RequestUrlBuilder.buildSecureUrl("login/login_submit"),
                buildParams(context, loginType, username, password),
                listener, errorListener);
    }

    /**
     * With loginType 1 the name goes in "username". Any other value sends it as "uid" instead.
     */
    private static String buildParams(Context context, int loginType, String username, String password) {
        List<BasicNameValuePair> params = new LinkedList<>();
        // 1 is a phone login, anything else a WeChat login
        if(loginType == 1) {
            params.add(new BasicNameValuePair("zxtype", "phone"));
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("password", password));
        } else {
            params.add(new BasicNameValuePair("zxtype", "weixin"));
            params.add(new BasicNameValuePair("uid", username));
            params.add(new BasicNameValuePair("password", password));
        }
        // RequestUrlBuilder is handed the list before formatting, so whatever it adds is encoded
        // into the same body after the login fields.
        RequestUrlBuilder.appendCommonParams(context, params);
        // Pairs are joined with & in insertion order and UTF-8 encoded; for example, a username of
        // a b is sent as username=a+b.
        return URLEncodedUtils.format(params, HTTP.UTF_8);
    }

    @Override
    protected Response<TokenResult> parseNetworkResponse(NetworkResponse response) {
        Response<TokenResult> result;
        try {
            String resultJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            final String decode = ErrorParser.normalizeResponse(resultJson);
            if(ServerConfig.isDebug)
                Log.d(TAG, decode);

            JSONObject obj = new JSONObject(decode);
            ApiError error = ErrorParser.parseError(obj);
            if (error.getCode() != 0) {
                result = Response.error(error);
            } else {
                // get throws when result is absent, which lands in the ParseError branch; the
                // value is turned back into text so Gson can bind it to TokenResult.
                final String re = obj.get("result").toString();
                Gson gson = new Gson();
                result = Response.success(gson.fromJson(re, TokenResult.class), HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
