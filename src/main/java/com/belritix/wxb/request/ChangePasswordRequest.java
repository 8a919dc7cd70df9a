/*
 * Sends a password change for the logged-in user as a POST and turns the reply into a Volley
 * result with no payload. The parameter list is built while the constructor's super call is
 * evaluated, so the session is read when the request is constructed, not when it runs. The reply
 * is passed through ErrorParser.normalizeResponse and reduced to its error code: zero means
 * success, and anything else is delivered as the ApiError.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

public class ChangePasswordRequest extends BaseAutoReloginRequest<Void> {

    public ChangePasswordRequest(Context context, String old_pwd, String new_pwd,
                                 Response.Listener<Void> listener, Response.ErrorListener errorListener) {

        super(Method.POST,
                RequestUrlBuilder.buildAltUrl("app/UserApi/change_password"),
                buildParams(context, old_pwd, new_pwd),
                listener, errorListener);
    }

    /**
     * Expects a session to exist, since the user's uid and token are read without a null check.
     * RequestUrlBuilder gets the list last, so anything it adds follows the four request fields.
     */
    private static List<BasicNameValuePair> buildParams(Context context, String old_pwd, String new_pwd) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo user = LoginManager.getInstance().getSession();
        params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
        params.add(new BasicNameValuePair("token", user.getToken()));
        params.add(new BasicNameValuePair("old_password", old_pwd));
        params.add(new BasicNameValuePair("new_password", new_pwd));
        RequestUrlBuilder.appendCommonParams(context, params);

        return params;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> result;
        try {
            // Any failure from here on, such as a body that is not a JSON object, is caught below
            // and delivered as a ParseError.
            String resultJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            final String decode = ErrorParser.normalizeResponse(resultJson);

            if (ServerConfig.isDebug)
                Log.d(tag, decode);

            JsonObject obj = new JsonParser().parse(decode).getAsJsonObject();
            ApiError error = ErrorParser.parseError(obj);
            if (error.getCode() != 0) {
                result = Response.error(error);
            } else {
                result = Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
