package com.belritix.wxb.ui;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.g.a.b.f.a_2 {

	final UploadImageActivity activity;

	ImageLoadListener(UploadImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String s, View view) {

	}

	@Override
	public void a(String s, View view, Bitmap bitmap) {
		activity.cropImageView.setImageBitmap(bitmap);
	}

	@Override
	public void a(String s, View view, com.g.a.b.a.b b) {

	}

	@Override
	public void b(String s, View view) {

	}
}
