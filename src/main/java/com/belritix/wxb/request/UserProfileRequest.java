/*
 * Fetches the user's profile with a GET built by RequestUrlBuilder.buildUrl and parses its result
 * object into a UserProfile. Callers pass only an error listener: successes always go to a new
 * UserProfileListener, which writes the profile into the session and posts it on the EventBus.
 * Parameters are taken from the session at construction; without one, uid and token are omitted.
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

public class UserProfileRequest extends BaseAutoReloginRequest<UserProfile> {
    /**
     * Package-private so UserProfileListener can log under the same tag.
     */
    static final String TAG = UserProfileRequest.class.getSimpleName();

    public UserProfileRequest(Context context, Response.ErrorListener errorListener) {
        super(Method.GET,
                RequestUrlBuilder.buildUrl("app/UserApi/profile"),
                buildParams(context),
                new UserProfileListener(),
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
    protected Response<UserProfile> parseNetworkResponse(NetworkResponse response) {
        Response<UserProfile> result;
        try {
            String resultJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            final String decode = ErrorParser.normalizeResponse(resultJson);

            if (ServerConfig.isDebug)
                Log.d(TAG, decode);

            // A body that is not a JSON object throws here and the catch below turns it into a
            // ParseError; a non-zero code is delivered as the ApiError.
            JsonObject asJsonObject = new JsonParser().parse(decode).getAsJsonObject();
            ApiError error = ErrorParser.parseError(asJsonObject);
            if (error.getCode() != 0) {
                result = Response.error(error);
            } else {
                Gson gson = new Gson();
                // With no result member this yields null, and the success still goes to the
                // listener with a null profile.
                UserProfile obj = gson.fromJson(asJsonObject.getAsJsonObject("result"), UserProfile.class);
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
