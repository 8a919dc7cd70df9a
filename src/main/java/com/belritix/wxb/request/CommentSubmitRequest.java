/*
 * Posts a comment or reply to the alternate API host and reports only success or failure, with no
 * payload. The constructor calls buildParams once, so the session and argument values are fixed
 * when the request is built, not when it is sent. The reply is decoded as text, passed through
 * ErrorParser, and judged only by the error code it carries.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CommentSubmitRequest extends BaseAutoReloginRequest<Void> {

    private static final String LOG_TAG = CommentSubmitRequest.class.getSimpleName();

    public CommentSubmitRequest(Context context, String iid, String replyId,
                                String content, String commentPic, Response.Listener<Void> listener,
                                Response.ErrorListener errorListener) {
        super(Request.Method.POST,
                RequestUrlBuilder.buildAltUrl("app/InsApi/cmt_submit"),
                buildParams(context, iid, replyId, content, commentPic),
                listener, errorListener);
    }

    /**
     * Each optional field is added only when it is non-empty, so a null or "" iid, replyId,
     * content or commentPic leaves that key out instead of sending an empty value. With no
     * session, uid and token are skipped too and the request goes out without them. Common
     * parameters are appended last.
     */
    private static List<BasicNameValuePair> buildParams(Context context, String iid, String replyId,
                                                        String content, String commentPic) {
        List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
        UserInfo user = LoginManager.getInstance().getSession();
        if (user != null) {
            params.add(new BasicNameValuePair("uid", String.valueOf(user.getUid())));
            params.add(new BasicNameValuePair("token", user.getToken()));
        }
        if (!TextUtils.isEmpty(iid)) {
            params.add(new BasicNameValuePair("iid", iid));
        }
        if (!TextUtils.isEmpty(replyId)) {
            params.add(new BasicNameValuePair("reply_id", replyId));
        }
        if (!TextUtils.isEmpty(content)) {
            params.add(new BasicNameValuePair("content", content));
        }
        if (!TextUtils.isEmpty(commentPic)) {
            params.add(new BasicNameValuePair("comment_pic", commentPic));
        }
        RequestUrlBuilder.appendCommonParams(context, params);
        return params;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and Volley falls back to ISO-8859-1
            // when no charset is declared.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            json = ErrorParser.normalizeResponse(json);
            if (ServerConfig.isDebug) Log.d(LOG_TAG, json);

            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            ApiError error = ErrorParser.parseError(object);
            // Any nonzero code reaches the error listener as the ApiError itself. Only code 0
            // reaches success, which carries a null body because the type is Void.
            if (error.getCode() != 0) {
                return Response.error(error);
            }
            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
