/*
 * Requests a verification code for a phone username by POSTing a URL-encoded body to the secure
 * URL, and reports only success or the server's error. No session data is sent; the body holds
 * zxtype, the username and whatever RequestUrlBuilder adds. The reply goes through
 * ErrorParser.normalizeResponse and is read with org.json, and any exception during decoding or
 * parsing becomes a ParseError.
 */
package com.belritix.wxb.request;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import com.belritix.wxb.model.ServerConfig;

public class VerifyCodeRequest extends BaseBodyRequest<Void> {
    private static final String TAG = VerifyCodeRequest.class.getSimpleName();

    public VerifyCodeRequest(Context context,
                             String username,
                             Response.Listener<Void> listener,
                             Response.ErrorListener errorListener) {

        super(Method.POST,
                RequestUrlBuilder.buildSecureUrl("register/phone_get_verify_code"),
                buildParams(context, username),
                listener, errorListener);
    }

    private static String buildParams(Context context, String username) {
        List<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("zxtype", "phone"));
        params.add(new BasicNameValuePair("username", username));
        RequestUrlBuilder.appendCommonParams(context, params);
        // Pairs are UTF-8 encoded and joined with &, so a username of 1 2 becomes username=1+2;
        // the whole body is logged when ServerConfig.isDebug is set.
        String entity =  URLEncodedUtils.format(params, HTTP.UTF_8);
        if(ServerConfig.isDebug)
            Log.d(TAG, entity);

        return entity;
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        Response<Void> result;
        try {
            String resultJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            final String decode = ErrorParser.normalizeResponse(resultJson);
            if(ServerConfig.isDebug)
                Log.d(TAG, decode);

            // JSONObject throws for text that is not a JSON object, which lands in the ParseError
            // branch.
            JSONObject obj = new JSONObject(decode);
            ApiError error = ErrorParser.parseError(obj);
            if (error.getCode() != 0) {
                result = Response.error(error);
            } else {
                // A zero code succeeds with a null value; any result content is not read.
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
