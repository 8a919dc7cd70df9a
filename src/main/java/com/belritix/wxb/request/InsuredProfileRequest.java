/*
 * Fetches the insured profile with a GET and parses the reply's result object into an
 * InsuredProfile. The caller's listener is wrapped in InsuredProfileListener, which copies the
 * profile into the session's UserInfo and posts it on the EventBus before it hands the profile on.
 * Parameters are built from the current session during construction; without a session, uid and
 * token are left out and the request is still built.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

public class InsuredProfileRequest extends BaseAutoReloginRequest<InsuredProfile> {

    public InsuredProfileRequest(Context context, Response.Listener<InsuredProfile> listener, Response.ErrorListener errorListener) {
        super(Method.GET,
                RequestUrlBuilder.buildAltUrl("app/UserApi/insura_profile"),
                buildParams(context),
                new InsuredProfileListener(listener),
                errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo user = LoginManager.getInstance().getSession();
        if (user != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
            params.add(new BasicNameValuePair("token", user.getToken()));
        }
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<InsuredProfile> parseNetworkResponse(NetworkResponse response) {
        Response<InsuredProfile> result;
        try {
            String resultJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            final String decode = ErrorParser.normalizeResponse(resultJson);

            if (ServerConfig.isDebug)
                Log.d(tag, decode);

            // A body that is not a JSON object throws here and ends up as a ParseError; an error
            // code other than zero is delivered as the ApiError itself.
            JsonObject asJsonObject = new JsonParser().parse(decode).getAsJsonObject();
            ApiError error = ErrorParser.parseError(asJsonObject);
            if (error.getCode() != 0) {
                result = Response.error(error);
            } else {
                Gson gson = new Gson();
                // getAsJsonObject returns null when result is missing, and Gson then yields null,
                // so a success can carry a null profile; a result that is not an object throws and
                // becomes a ParseError.
                InsuredProfile obj = gson.fromJson(asJsonObject.getAsJsonObject("result"), InsuredProfile.class);
                result = Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
