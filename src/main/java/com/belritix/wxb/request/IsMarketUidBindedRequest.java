/*
 * Asks the secure register endpoint whether the logged-in account's market uid is bound and
 * returns the server's result object as AccountInfo. Parameters are built once in the constructor
 * from the current session. Parsing checks the error code first and only then maps "result" with
 * Gson.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.AccountInfo;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class IsMarketUidBindedRequest extends BaseAutoReloginRequest<AccountInfo> {

    public IsMarketUidBindedRequest(Context context, Response.Listener<AccountInfo> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST,
                RequestUrlBuilder.buildSecureUrl("register/is_market_uid_binded"),
                buildParams(context),
                listener, errorListener);
    }

    /**
     * market_uid is filled with the same value as uid, not with a separate id. With no session,
     * none of the three keys are sent and only the common parameters remain.
     */
    private static List<BasicNameValuePair> buildParams(Context context) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo user = LoginManager.getInstance().getSession();
        if (user != null) {
            String uid = String.valueOf(user.getUid());
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("token", user.getToken()));
            params.add(new BasicNameValuePair("market_uid", uid));
        }
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<AccountInfo> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            json = ErrorParser.normalizeResponse(json);
            // Logs under the inherited tag field rather than a constant declared in this class.
            if (ServerConfig.isDebug) Log.d(tag, json);

            JsonObject object = new JsonParser().parse(json).getAsJsonObject();

            ApiError error = ErrorParser.parseError(object);
            if (error.getCode() != 0) return Response.error(error);

            // getAsJsonObject returns null when "result" is absent, and Gson then yields null,
            // which the check below turns into ParseError. A "result" that is not an object throws
            // instead and is caught below.
            AccountInfo result = new Gson().fromJson(object.getAsJsonObject("result"), AccountInfo.class);
            if (result == null) {
                return Response.error(new ParseError());
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
