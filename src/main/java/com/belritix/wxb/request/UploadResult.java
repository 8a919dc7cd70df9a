/*
 * Holds the outcome of one photo upload: a status code from the constants below, the uploaded url
 * on success, and an optional server message. getMessage turns a failure into display text.
 */
package com.belritix.wxb.request;

import android.text.TextUtils;

public class UploadResult {
    public static final int STATUS_SUCCESSFUL = 0;
    public static final int STATUS_NET_UNAVAILABLE = 1;
    public static final int STATUS_DATA_EXCEPTION = 2;
    public static final int STATUS_SERVER_ERROR = 3;
    public static final int STATUS_IMAGE_COMPRESSION_FAILED = 4;

    /**
     * 0 is STATUS_SUCCESSFUL, though the constructor always sets the status explicitly.
     */
    private int status = 0;
    private String url;
    private String errorMessage;

    public UploadResult(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public String getMessage() {
        String message = "";
        // A server message takes precedence over the fixed text for the status.
        if (!TextUtils.isEmpty(errorMessage))
            message = errorMessage;
        else {
            // STATUS_SUCCESSFUL and unknown codes match no case and yield an empty string.
            switch (status) {
                case STATUS_DATA_EXCEPTION:
                    message = "数据异常";
                    break;
                case STATUS_NET_UNAVAILABLE:
                    message = "无法连接网络";
                    break;
                case STATUS_SERVER_ERROR:
                    message = "服务异常";
                    break;
                case STATUS_IMAGE_COMPRESSION_FAILED:
                    message = "图片压缩失败";
            }
        }

        return message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
