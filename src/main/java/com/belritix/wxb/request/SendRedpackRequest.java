/*
 * Posts a redpack id together with the device id and the session's credentials, and reports either
 * success with no payload or the server's error. Parameters are gathered while the constructor
 * runs; without a session, uid and token are omitted and the rest is still sent. The reply goes
 * through ErrorParser.normalizeResponse, is logged under this class's own TAG when
 * ServerConfig.isDebug is set, and is reduced to its error code.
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
import com.belritix.wxb.util.DeviceUtil;

public class SendRedpackRequest extends BaseAutoReloginRequest<Void> {

    private static final String TAG = SendRedpackRequest.class.getSimpleName();

    public SendRedpackRequest(Context context,
                              String redpack_id,
                              Response.Listener<Void> listener,
                              Response.ErrorListener errorListener) {

        super(Method.POST,
                RequestUrlBuilder.buildAltUrl("app/UserredpackApi/sendredpack"),
                buildParams(context, redpack_id),
                listener, errorListener);
    }

    private static List<BasicNameValuePair> buildParams(Context context, String redpack_id) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo user = LoginManager.getInstance().getSession();
        if (user != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
            params.add(new BasicNameValuePair("token", user.getToken()));
        }
        // device_id comes from DeviceUtil for the context passed to the constructor, and is sent
        // whether or not a session exists.
        params.add(new BasicNameValuePair("device_id", DeviceUtil.getDeviceId(context)));
        params.add(new BasicNameValuePair("redpack_id", redpack_id));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> result;
        try {
            String resultJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            final String decode = ErrorParser.normalizeResponse(resultJson);

            if (ServerConfig.isDebug)
                Log.d(TAG, decode);

            // A body that is not a JSON object throws here; that and any other exception in the
            // block become a ParseError.
            JsonObject obj = new JsonParser().parse(decode).getAsJsonObject();
            ApiError error = ErrorParser.parseError(obj);
            // Zero is the only code treated as success; for any other code, the ApiError itself
            // goes to the error listener.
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
