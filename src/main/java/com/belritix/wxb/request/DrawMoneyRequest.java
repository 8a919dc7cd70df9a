/*
 * Sends a POST asking to draw the given amount of money, with draw_kind fixed to bank_card. The
 * pairs are built once from the session at construction. They are passed to BaseAutoReloginRequest
 * for encoding and for a possible resend after a relogin. The listener gets null on success, and a
 * nonzero error code comes back as the ApiError.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.manager.LoginManager;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class DrawMoneyRequest extends BaseAutoReloginRequest<Void> {
    public DrawMoneyRequest(Context context, float money,
                            Response.Listener<Void> listener,
                            Response.ErrorListener errorListener) {
        super(Request.Method.POST, RequestUrlBuilder.buildAltUrl("app/UserApi/draw_money"),
                buildDrawMoneyParams(context, money), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildDrawMoneyParams(Context context, float money) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo info = LoginManager.getInstance().getSession();
        if (info != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(info.getUid())));
            params.add(new BasicNameValuePair("token", info.getToken()));
        }

        // String.valueOf(float) gives Java's float text, for example 100.0 for 100f and 12.5 for
        // 12.5f. Values of ten million or more use exponent form, such as 1.0E7.
        params.add(new BasicNameValuePair("draw_money", String.valueOf(money)));
        params.add(new BasicNameValuePair("draw_kind", "bank_card"));

        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> parsed;
        String jsonString;
        try {
            jsonString = ErrorParser.normalizeResponse(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));

            if (ServerConfig.isDebug)
                Log.d(tag, jsonString);

            JsonObject root = new JsonParser().parse(jsonString).getAsJsonObject();
            ApiError error = ErrorParser.parseError(root);

            // The ApiError goes to the base class, which may relogin and resend once before
            // reporting it.
            if (error.getCode() != 0) {
                parsed = Response.error(error);
            } else {
                parsed = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (Exception e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }
}
