package com.belritix.wxb.ui;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final UploadImageActivity activity;

	ImageLoadListener(UploadImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		activity.cropImageView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason b) {

	}

	@Override
	public void onLoadingCancelled(String s, View view) {

	}
}
