/*
 * Posts uid, token, the new phone number and its code, then reads only the envelope's code from
 * the answer: code 0 is success with a null value, and any other code is an ApiError.
 */
package com.belritix.wxb.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParser;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;

/**
 * Moves the session user's account to a new phone number, proven by the SMS code sent to that
 * number (VerifyCodeRequest). A session must exist. Success carries no value.
 */
public class ModifyPhoneRequest extends BaseAutoReloginRequest<Void> {

    public ModifyPhoneRequest(Context context, String phone, String verifyCode,
                              Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Method.POST,
                RequestUrlBuilder.buildAltUrl("app/UserApi/modify_phone"),
                buildParams(context, phone, verifyCode),
                listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, String phone, String verifyCode) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo user = LoginManager.getInstance().getSession();
        // user must not be null: without a session, getUid throws NullPointerException while the
        // constructor builds its parameters.
        params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
        params.add(new BasicNameValuePair("token", user.getToken()));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("verify_code", verifyCode));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response headers, and normalizeResponse trims whitespace
            // and drops a byte order mark before parsing.
            String body = ErrorParser.normalizeResponse(
                    new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
            // A body that is not a JSON object, e.g. "[]" or broken text, throws here and ends in
            // the ParseError below.
            ApiError error = ErrorParser.parseError(new JsonParser().parse(body).getAsJsonObject());
            if (error.getCode() != 0) {
                return Response.error(error);
            }
            // A body without a "code" key counts as code 0, so {"msg":"x"} succeeds; the result
            // field is never read.
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
