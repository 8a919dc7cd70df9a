/*
 * Asks whether a red-packet activity is available for this device and returns its RedpackInfo.
 * Unlike the session-bound requests, it sends no uid or token. The body is a form-encoded string
 * of the device id and common parameters, built once in the constructor. parseNetworkResponse
 * checks the server code and maps the result object.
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
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取是否有红包活动
 */
public class RedpackRequest extends BaseBodyRequest<RedpackInfo> {

    private final static String LOG_TAG = RedpackRequest.class.getSimpleName();

    public RedpackRequest(Context context, Response.Listener<RedpackInfo> listener, Response.ErrorListener errorListener) {
        super(Method.POST, RequestUrlBuilder.buildAltUrl("app/UserredpackApi/index"), buildBody(context), listener, errorListener);
    }

    private static String buildBody(Context context) {
        List<BasicNameValuePair> params = new LinkedList<>();

        String deviceId = DeviceUtil.getDeviceId(context);
        params.add(new BasicNameValuePair("device_id", deviceId));

        RequestUrlBuilder.appendCommonParams(context, params);

        // Joins the pairs as UTF-8 form text; for example, device_id "a b" gives "device_id=a+b",
        // followed by the common pairs joined with '&'.
        String result = URLEncodedUtils.format(params, "UTF-8");
        // The encoded body is logged only while ServerConfig.isDebug is set.
        if (ServerConfig.isDebug) {
            Log.d(LOG_TAG, result);
        }

        return result;
    }

    @Override
    protected Response<RedpackInfo> parseNetworkResponse(NetworkResponse response) {
        Response<RedpackInfo> result;
        try {
            String body = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            body = ErrorParser.normalizeResponse(body);
            if (ServerConfig.isDebug) {
                Log.d(LOG_TAG, body);
            }

            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObj = jsonParser.parse(body).getAsJsonObject();
            ApiError error = ErrorParser.parseError(jsonObj);
            // A nonzero server code is delivered as the ApiError itself.
            if (error.getCode() != 0) {
                result = Response.error(error);
            } else {
                Gson gson = new Gson();
                RedpackInfo redpackInfo = gson.fromJson(jsonObj.getAsJsonObject("result"), RedpackInfo.class);
                // A missing or JSON null result yields a success with a null RedpackInfo, which
                // listeners must handle.
                result = Response.success(redpackInfo, HttpHeaderParser.parseCacheHeaders(response));
            } // end of if-else
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            // A result that is not an object fails the cast inside getAsJsonObject and ends here
            // as ParseError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}
