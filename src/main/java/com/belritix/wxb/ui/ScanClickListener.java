package com.belritix.wxb.ui;

import android.app.Activity;
import android.view.View;

/**
 * Test-screen button that starts a scan with ScanQrCodeActivity as the capture screen.
 */
class ScanClickListener implements View.OnClickListener {

	final TestActivity activity;

	ScanClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// activity.context must be an Activity, otherwise this cast throws ClassCastException.
		com.google.zxing.d.a.a_2 integrator = new com.google.zxing.d.a.a_2((Activity) activity.context);
		integrator.a(ScanQrCodeActivity.class);
		integrator.a(com.google.zxing.d.a.a_2.c);
		integrator.a(false);
		integrator.b(false);
		integrator.c();
	}
}
