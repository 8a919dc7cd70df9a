/*
 * Sends a POST that saves the user's bank account profile: holder name, card number and bank name,
 * with bank_bind_flag fixed to 2. Unlike the other requests here, it is built with
 * buildAltUrlFor(true, ...), so it goes to the HTTPS mobile base. The pairs are built once from
 * the session and handed to BaseAutoReloginRequest. That base class encodes them as the body and
 * may resend them once after a relogin, and success yields null.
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

public class SetInsuraProfileRequest extends BaseAutoReloginRequest<Void> {
    private static final String TAG = SetInsuraProfileRequest.class.getSimpleName();

    public SetInsuraProfileRequest(Context context, String bankUser, String bankCard, String bankName,
                                   String bankCity,
                                   Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, RequestUrlBuilder.buildAltUrlFor(true, "app/UserApi/set_insura_profile", null),
                buildSetInsuraProfileParams(context, bankUser, bankCard, bankName, bankCity), listener, errorListener);
    }

    private static List<BasicNameValuePair> buildSetInsuraProfileParams(Context context,
                                                                        String bankUser,
                                                                        String bankCard, String bankName,
                                                                        String bankCity) {
        // Order is uid and token when a session exists, then the bank pairs, then the common
        // pairs.
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo info = LoginManager.getInstance().getSession();
        if (info != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(info.getUid())));
            params.add(new BasicNameValuePair("token", info.getToken()));
        }

        params.add(new BasicNameValuePair("bank_bind_flag", "2"));
        params.add(new BasicNameValuePair("bank_city", ""));
        params.add(new BasicNameValuePair("bank_name", bankName));
        params.add(new BasicNameValuePair("bank_user", bankUser));
        params.add(new BasicNameValuePair("bank_card", bankCard));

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
                Log.d(TAG, jsonString);

            JsonObject root = new JsonParser().parse(jsonString).getAsJsonObject();
            ApiError error = ErrorParser.parseError(root);

            // Nonzero codes go back as the ApiError for the base class to handle. A zero code is
            // success with a null value.
            if (error.getCode() != 0) {
                parsed = Response.error(error);
            } else {
                parsed = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            // Both catches produce the same ParseError, so decoding failures and JSON failures are
            // treated alike.
            parsed = Response.error(new ParseError(e));
        } catch (Exception e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }
}
