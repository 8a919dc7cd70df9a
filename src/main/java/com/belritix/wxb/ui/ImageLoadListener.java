/*
 * Handles image-loader callbacks for the upload screen but acts only on completion, when it puts
 * the loaded bitmap into the crop view. Start, failure and cancellation are ignored, so a failed
 * load leaves the crop view unchanged.
 */
package com.belritix.wxb.ui;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final UploadImageActivity activity;

	ImageLoadListener(UploadImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		activity.cropImageView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
