/*
 * Posts an amount of cash with the session's uid and token, then reads the answer's envelope: code
 * 0 gives the result as a CashCodeResult, other codes give an ApiError, and an unreadable body
 * gives a ParseError. The parse never throws; every failure comes back as a Response.error.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.manager.LoginManager;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Typed by CashCodeResult, which Gson fills from the "result" member on success.
 */
public class WithdrawToWeixinRequest extends BaseAutoReloginRequest<CashCodeResult> {

    public WithdrawToWeixinRequest(Context context, float money, Response.Listener<CashCodeResult> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, RequestUrlBuilder.buildAltUrl("app/Wechat_send_redpack_from_app_api/get_uid_select_open_id_overtime_send_redpack"),
                buildWithdrawParams(context, money),
                listener, errorListener);
    }

    private static List<BasicNameValuePair> buildWithdrawParams(Context context, float money) {
        List<BasicNameValuePair> params = new LinkedList<>();
        UserInfo info = LoginManager.getInstance().getSession();
        // Without a session, no uid or token is sent.
        if (info != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(info.getUid())));
            params.add(new BasicNameValuePair("token", info.getToken()));
        }

        // Float text: 50f is sent as "50.0".
        params.add(new BasicNameValuePair("cash", String.valueOf(money)));
        RequestUrlBuilder.appendCommonParams(context, params);

        return params;
    }

    @Override
    protected Response<CashCodeResult> parseNetworkResponse(NetworkResponse response) {
        Response<CashCodeResult> parsed;
        String jsonString;
        try {
            // The charset comes from the response headers, and normalizeResponse trims the text
            // and drops a leading byte order mark.
            jsonString = ErrorParser.normalizeResponse(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));

            // Logs the whole normalized body, only when ServerConfig.isDebug is true.
            if (ServerConfig.isDebug)
                Log.d(tag, jsonString);

            // A body that is not a single JSON object throws and becomes a ParseError in the catch
            // below.
            JsonObject root = new JsonParser().parse(jsonString).getAsJsonObject();
            ApiError error = ErrorParser.parseError(root);

            if (error.getCode() != 0) {
                // For code 111 the string in result becomes the error detail. If result is a JSON
                // object, getAsString throws and the caller gets a ParseError instead of the
                // ApiError.
                if (error.getCode() == 111) {
                    JsonElement element = root.get("result");
                    // A "result" of JSON null is not Java null: getAsString on it throws and also
                    // yields a ParseError; a result of "12345" becomes the detail "12345".
                    if (element != null) {
                        error.setDetail(element.getAsString());
                    }
                }

                // Codes other than 111 reach the caller as an ApiError with no detail.
                parsed = Response.error(error);
            } else {
                // A new Gson is made on each parse; fromJson also returns null for a JSON-null
                // result.
                Gson gson = new Gson();
                // A missing result yields a success response with a null CashCodeResult.
                CashCodeResult result = gson.fromJson(root.get("result"), CashCodeResult.class);
                parsed = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (Exception e) {
            // This covers Gson's JsonSyntaxException when the result does not fit CashCodeResult,
            // and the runtime exceptions of the JSON access above.
            parsed = Response.error(new ParseError(e));
        }

        return parsed;
    }
}
