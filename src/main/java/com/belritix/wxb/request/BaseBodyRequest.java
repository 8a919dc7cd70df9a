package com.belritix.wxb.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;

/**
 * Holds a string body that is sent as UTF-8. setBody lets a re-queued request send new content.
 */
public abstract class BaseBodyRequest<T> extends Request<T> {
    protected String requestBody;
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
     * Named after the runtime subclass.
     */
    protected final String tag = getClass().getSimpleName();

    public void setBody(String body) {
        this.requestBody = body;
    }

    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public byte[] getBody() {
        try {
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s",
                    requestBody, "utf-8");
            return null;
        }
    }
}
