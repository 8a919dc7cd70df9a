package com.belritix.wxb.request;

import com.android.volley.VolleyError;

/**
 * An answer of the server, or a local failure, as one error: code 0 is success, a positive code
 * is the server's (777 stale token, 102/103 login refused, 111 withdrawal too soon ...), a
 * negative one a local failure (see ErrorParser.parse). The message is never null.
 */
public class ApiError extends VolleyError {

    private final int code;
    private final String message;
    private String detail;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
        this.message = message == null ? "" : message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * The extra the server sends with some codes, e.g. for 111 the time of the last withdrawal
     * (unix seconds).
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + (detail == null ? "" : ", detail=" + detail) + "}";
    }
}
