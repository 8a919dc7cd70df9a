/*
 * Volley request base that sends a fixed string body as UTF-8 and hands parsed results to an
 * optional success listener. Subclasses supply parseNetworkResponse, sometimes through
 * parseResult. parseResult reads the shared JSON answer layout: an error part checked by
 * ErrorParser, then a result object. setBody lets the body change after construction, which the
 * relogin path does before a request is queued again.
 */
package com.belritix.wxb.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.belritix.wxb.model.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public abstract class BaseBodyRequest<T> extends Request<T> {
    protected String requestBody;
    /**
     * This may be null, in which case deliverResponse drops the result.
     */
    private final Response.Listener<T> successListener;

    public BaseBodyRequest(int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        successListener = listener;
        this.requestBody = body;
    }

    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    @Override
    protected void deliverResponse(T response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }
    }

    /**
     * getClass() returns the runtime subclass, so log lines carry names such as
     * AddInsuredPersonRequest.
     */
    protected final String tag = getClass().getSimpleName();

    public void setBody(String body) {
        this.requestBody = body;
    }

    /**
     * The answer's result, or its result.list where list is set, as the given type; or the error
     * the answer carries.
     */
    protected Response<T> parseResult(NetworkResponse response, Type type, boolean list) {
        try {
            String body = ErrorParser.normalizeResponse(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
            if (ServerConfig.isDebug) Log.d(tag, body);
            JsonObject root = new JsonParser().parse(body).getAsJsonObject();
            ApiError error = ErrorParser.parseError(root);
            // Any nonzero code returns the ApiError without reading result.
            if (error.getCode() != 0) {
                return Response.error(error);
            }
            JsonObject result = root.getAsJsonObject("result");
            T value = new Gson().fromJson(list ? result.getAsJsonArray("list") : result, type);
            // A missing or JSON-null result makes Gson return null, and that is reported as a
            // ParseError rather than as a success with null.
            return value == null ? Response.<T>error(new ParseError())
                    : Response.success(value, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public byte[] getPostBody() {
        // Older Volley callers use getPostBody, and it returns the same bytes as getBody.
        return getBody();
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body sends no bytes, which GET requests built by BaseAutoReloginRequest rely
            // on.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s",
                    requestBody, "utf-8");
            return null;
        }
    }
}
