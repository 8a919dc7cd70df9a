package com.belritix.wxb.request;

import com.android.volley.VolleyError;

/**
 * The server's refusal of a request (an ApiError), or null for a failure on the way (no network,
 * timeout, bad data).
 */
public class ResponseError {

    private final ApiError error;

    private ResponseError(ApiError error) {
        this.error = error;
    }

    public static ResponseError parse(VolleyError error) {
        return error instanceof ApiError ? new ResponseError((ApiError) error) : null;
    }

    public String getMessage() {
        return error.getMessage();
    }
}
