/*
 * Asks the alternate API host whether an order's payment has gone through, returning the pay flag
 * and the order status as PollPaySuccessResult. The parameters, including the session token, are
 * fixed in the constructor, so each poll needs a new instance. The reply is checked for an error
 * code before "result" is mapped with Gson.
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
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PollPaySuccessRequest extends BaseAutoReloginRequest<PollPaySuccessResult> {

    public PollPaySuccessRequest(Context context, String orderId,
                                 Response.Listener<PollPaySuccessResult> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, RequestUrlBuilder.buildAltUrl("app/OrderApi/app_polling_pay_succ"),
                buildParams(context, orderId), listener, errorListener);
    }

    /**
     * order_id is the only request-specific key, and it is added even when null or empty, unlike
     * the optional fields of the comment request. Without a session, uid and token are left out.
     */
    private static List<BasicNameValuePair> buildParams(Context context, String orderId) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo user = LoginManager.getInstance().getSession();
        if (user != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
            params.add(new BasicNameValuePair("token", user.getToken()));
        }
        params.add(new BasicNameValuePair("order_id", orderId));
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<PollPaySuccessResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            json = ErrorParser.normalizeResponse(json);
            if (ServerConfig.isDebug) Log.d(tag, json);

            JsonObject object = new JsonParser().parse(json).getAsJsonObject();

            ApiError error = ErrorParser.parseError(object);
            // A nonzero code goes to the error listener as the ApiError. Only code 0 continues to
            // the mapping of "result".
            if (error.getCode() != 0) {
                return Response.error(error);
            }

            PollPaySuccessResult resultObj = new Gson().fromJson(object.getAsJsonObject("result"), PollPaySuccessResult.class);
            // Gson returns null when "result" is missing, and that is reported as ParseError
            // rather than as a success with no data.
            if (resultObj == null) {
                return Response.error(new ParseError());
            }
            return Response.success(resultObj, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
