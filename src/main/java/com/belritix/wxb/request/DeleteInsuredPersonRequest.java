/*
 * Sends a POST that removes one common insured person, named by its cipid, for the logged-in user.
 * The pairs are built once from the current session and passed to BaseAutoReloginRequest. That
 * base class encodes them into the body and can resend them with a fresh token. Success carries no
 * value, and the listener receives null.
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

public class DeleteInsuredPersonRequest extends BaseAutoReloginRequest<Void> {
    public DeleteInsuredPersonRequest(Context context, long id, Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, RequestUrlBuilder.buildAltUrl("app/UserApi/app_del_common_insured_person_by_cipid"),
                buildDeleteInsuredPersonParams(context, id), listener, errorListener);
    }

    /**
     * uid and token are added only when a session exists. cipid follows, then the common pairs,
     * for example uid=5, token=t, cipid=42, version and the rest.
     */
    private static List<BasicNameValuePair> buildDeleteInsuredPersonParams(Context context, long id) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo info = LoginManager.getInstance().getSession();
        if (info != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(info.getUid())));
            params.add(new BasicNameValuePair("token", info.getToken()));
        }

        params.add(new BasicNameValuePair("cipid", String.valueOf(id)));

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

            // A nonzero code is returned as the ApiError so the base class can react to code 777.
            if (error.getCode() != 0) {
                parsed = Response.error(error);
            } else {
                // Only the error code is checked here; the result part of the answer is not read.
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
