package com.belritix.wxb.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * Reads the server's envelope {"code": int, "msg": string, "result": ...}: code 0 (or none) is
 * success. Every parse gives an ApiError, with code 0 on success, so callers test getCode().
 */
public class ErrorParser {

    /**
     * The body as text, before it is parsed: trimmed, without a byte order mark.
     */
    public static String normalizeResponse(String body) {
        if (body == null) {
            return "";
        }
        body = body.trim();
        return body.startsWith("\uFEFF") ? body.substring(1) : body;
    }

    public static ApiError parseError(JsonObject root) {
        JsonElement code = root.get("code");
        JsonElement msg = root.get("msg");
        return new ApiError(code == null || code.isJsonNull() ? 0 : code.getAsInt(),
                msg == null || msg.isJsonNull() ? null : msg.getAsString());
    }

    public static ApiError parseError(JSONObject root) {
        return new ApiError(root.optInt("code", 0), root.isNull("msg") ? null : root.optString("msg"));
    }

    /**
     * Any error of a request as an ApiError: the server's as it is, a local one with a negative
     * code and a text to show.
     */
    public static ApiError parse(VolleyError error) {
        if (error instanceof ApiError) {
            return (ApiError) error;
        } else if (error instanceof TimeoutError) {
            return new ApiError(-2, "网络超时");
        } else if (error instanceof NetworkError) {
            return new ApiError(-1, "无法连接网络");
        } else if (error instanceof ParseError) {
            return new ApiError(-3, "数据异常");
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            return new ApiError(-4, "服务异常");
        }
        return new ApiError(-5, "未知错误");
    }
}
