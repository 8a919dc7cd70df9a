/*
 * Performs the register call for Weixin login as a GET with no body, whose query string comes from
 * WeixinLoginHelper.buildLoginQuery. It maps the "result" object to LoginResult. Results go
 * straight to the helper's callback and error listener, which the constructor passes to the base
 * request.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.belritix.wxb.model.ServerConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

class WeixinLoginRequest extends BaseBodyRequest<LoginResult> {

    /**
     * Uses the runtime class name, so a subclass would log under its own name.
     */
    private final String mTag = getClass().getSimpleName();

    final WeixinLoginHelper mHelper;

    public WeixinLoginRequest(WeixinLoginHelper helper, Context context, String token) {
        super(com.android.volley.Request.Method.GET,
                RequestUrlBuilder.buildSecureUrl("register") + "?" + WeixinLoginHelper.buildLoginQuery(context, token),
                null,
                helper.mCallback, helper.mErrorListener);
        mHelper = helper;
    }

    @Override
    protected Response<LoginResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            json = ErrorParser.normalizeResponse(json);
            if (ServerConfig.isDebug) Log.d(mTag, json);

            JSONObject object = new JSONObject(json);
            ApiError error = ErrorParser.parseError(object);
            // Nonzero codes go to the helper's error listener. A missing "result" makes get throw
            // and ends as ParseError, while a JSON null result reaches the callback as a null
            // LoginResult.
            if (error.getCode() != 0) {
                return Response.error(error);
            } else {
                String result = object.get("result").toString();
                return Response.success(new Gson().fromJson(result, LoginResult.class),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
