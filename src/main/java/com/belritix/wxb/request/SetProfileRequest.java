/*
 * Updates the logged-in user's profile on the main API host, sending only the fields the caller
 * supplies and reporting success with no body. The constructor builds every parameter from the
 * current session and the arguments. The reply is parsed with org.json and judged only by its
 * error code.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

public class SetProfileRequest extends BaseAutoReloginRequest<Void> {

    private static final String LOG_TAG = SetProfileRequest.class.getSimpleName();

    public SetProfileRequest(Context context, String phone, String realName, String nickname,
                             String portraitUrl, String idCard, long birthday, int sex, String address,
                             Response.Listener<Void> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST,
                RequestUrlBuilder.buildUrl("app/UserApi/set_profile"),
                buildParams(context, phone, realName, nickname, portraitUrl, idCard, birthday, sex, address), listener, errorListener);
    }

    /**
     * uid and token are read from the session with no null check, so a session must exist before
     * this request is constructed. Each string field is sent only when it is non-empty, so null
     * and "" both leave that key out.
     */
    private static List<BasicNameValuePair> buildParams(Context context, String phone, String realName, String nickname,
                                                        String portraitUrl, String idCard, long birthday, int sex, String address) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo user = LoginManager.getInstance().getSession();
        params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
        params.add(new BasicNameValuePair("token", user.getToken()));

        if (!TextUtils.isEmpty(phone)) {
            params.add(new BasicNameValuePair("phone", phone));
        }
        if (!TextUtils.isEmpty(realName)) {
            params.add(new BasicNameValuePair("realname", realName));
        }
        if (!TextUtils.isEmpty(nickname)) {
            params.add(new BasicNameValuePair("nickname", nickname));
        }
        if (!TextUtils.isEmpty(portraitUrl)) {
            // The key is sent as portrait_URL, with that exact casing.
            params.add(new BasicNameValuePair("portrait_URL", portraitUrl));
        }
        if (!TextUtils.isEmpty(idCard)) {
            params.add(new BasicNameValuePair("id_card", idCard));
        }
        // birthday is sent only when it is positive, so 0 or a negative value omits it, while
        // 631152000 is sent as "631152000".
        if (birthday > 0) {
            params.add(new BasicNameValuePair("birthday", String.valueOf(birthday)));
        }
        // sex is sent for every value except 1, so passing 1 omits the key, while 0 or 2 are sent
        // as "0" or "2".
        if (sex != 1) {
            params.add(new BasicNameValuePair("sex", String.valueOf(sex)));
        }
        if (!TextUtils.isEmpty(address)) {
            params.add(new BasicNameValuePair("addr", address));
        }
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            json = ErrorParser.normalizeResponse(json);
            if (ServerConfig.isDebug) Log.d(LOG_TAG, json);

            JSONObject object = new JSONObject(json);
            ApiError error = ErrorParser.parseError(object);
            // A nonzero error code becomes the ApiError. Code 0 yields a success carrying null
            // because the type is Void.
            if (error.getCode() != 0) {
                return Response.error(error);
            }
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            // A JSONException from a malformed body, or any other failure, is wrapped as
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
