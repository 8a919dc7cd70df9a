/*
 * Carries a success flag, code and message; only the no-argument constructor sets success, while
 * the coded one leaves it false.
 */
package com.belritix.wxb.request;

public class ApiResult {
    private boolean success;
    private int code;
    private String message;

    public ApiResult() {
        success = true;
    }

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

}
