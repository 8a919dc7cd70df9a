/*
 * loopj response handler that writes the outcome of a photo upload into the UploadResult owned by
 * the UploadPhotoTask that started it. The task's parseUploadResponse interprets the body, and
 * this class only maps that outcome to a status, url or message.
 */
package com.belritix.wxb.request;

import com.android.volley.Response;

import org.apache.http.Header;

class UploadPhotoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UploadPhotoTask uploadTask;
    final UploadResult result;

    UploadPhotoHandler(UploadPhotoTask uploadPhotoTask, UploadResult result) {
        this.uploadTask = uploadPhotoTask;
        this.result = result;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Response<String> response = uploadTask.parseUploadResponse(responseBody);
        if (response == null) {
            // null means the body could not be decoded or parsed.
            result.setStatus(UploadResult.STATUS_DATA_EXCEPTION);
        } else if (!response.isSuccess()) {
            result.setStatus(UploadResult.STATUS_DATA_EXCEPTION);
            // The server's message is kept so that getMessage shows it in place of the default
            // text.
            result.setErrorMessage(((ApiError) response.error).getMessage());
        } else {
            result.setStatus(UploadResult.STATUS_SUCCESSFUL);
            result.setUrl(response.result);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Status code 0 means no HTTP answer arrived and is reported as no network. Any other code
        // is reported as a server error.
        if (statusCode == 0)
            result.setStatus(UploadResult.STATUS_NET_UNAVAILABLE);
        else
            result.setStatus(UploadResult.STATUS_SERVER_ERROR);
    }
}
