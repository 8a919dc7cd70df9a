/*
 * Sends a POST that adds a common insured person for the logged-in user and yields the new
 * person's id as a Long. The constructor builds the form pairs once, from the session as it is at
 * build time, and hands them to BaseAutoReloginRequest. That base class encodes the pairs into the
 * body and may resend them after a relogin. parseNetworkResponse turns the server's JSON into
 * either the id or an ApiError, which the base class inspects in deliverError.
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

public class AddInsuredPersonRequest extends BaseAutoReloginRequest<Long> {
    public AddInsuredPersonRequest(Context context, String insuredName, String insuredIdNo,
                                   String insuredPhoneNo, Response.Listener<Long> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST,
                RequestUrlBuilder.buildAltUrl("app/UserApi/app_add_common_insured_person_by_uid"),
                buildAddInsuredPersonParams(context, insuredName, insuredIdNo, insuredPhoneNo), listener, errorListener);
    }

    /**
     * Pair order is uid and token first, added only when a session exists, then the three person
     * fields, then the common pairs. With no session the request goes out without uid and token,
     * and the retry path in the base class can add them later.
     */
    private static List<BasicNameValuePair> buildAddInsuredPersonParams(Context context, String insuredName,
                                                                        String insuredIdNo,
                                                                        String insuredPhoneNo) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo info = LoginManager.getInstance().getSession();
        if (info != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(info.getUid())));
            params.add(new BasicNameValuePair("token", info.getToken()));
        }

        params.add(new BasicNameValuePair("cip_name", insuredName));
        params.add(new BasicNameValuePair("cip_ID", insuredIdNo));
        params.add(new BasicNameValuePair("cip_phone", insuredPhoneNo));

        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<Long> parseNetworkResponse(NetworkResponse response) {
        Response<Long> parsed;
        String jsonString;
        try {
            // The bytes are decoded with the charset named in the response headers before
            // normalizeResponse works on the text.
            jsonString = ErrorParser.normalizeResponse(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));

            if (ServerConfig.isDebug)
                Log.d(tag, jsonString);

            JsonObject root = new JsonParser().parse(jsonString).getAsJsonObject();
            ApiError error = ErrorParser.parseError(root);

            // A nonzero code becomes the error result, so deliverError in the base class receives
            // the ApiError and can start a relogin.
            if (error.getCode() != 0) {
                parsed = Response.error(error);
            } else {
                JsonObject jsResult = root.getAsJsonObject("result");
                // A missing result object or cipid field throws here and ends as a ParseError in
                // the catch below.
                long result = jsResult.get("cipid").getAsLong();
                parsed = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (Exception e) {
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }
}
