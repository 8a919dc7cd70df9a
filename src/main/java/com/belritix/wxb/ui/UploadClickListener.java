/*
 * Starts the upload on the image activity when its button is clicked.
 */
package com.belritix.wxb.ui;

import android.view.View;

class UploadClickListener implements View.OnClickListener {

	final UploadImageActivity activity;

	UploadClickListener(UploadImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startUpload();
	}
}
