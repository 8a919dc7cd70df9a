package com.belritix.wxb.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UploadPhotoResponseHandler extends AsyncHttpResponseHandler {

    final UploadPhotoClickListener parent;

    UploadPhotoResponseHandler(UploadPhotoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
