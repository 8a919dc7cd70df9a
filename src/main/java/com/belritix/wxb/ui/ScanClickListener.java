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
		com.google.zxing.integration.android.IntentIntegrator integrator = new com.google.zxing.integration.android.IntentIntegrator((Activity) activity.context);
		integrator.setCaptureActivity(ScanQrCodeActivity.class);
		integrator.setDesiredBarcodeFormats(com.google.zxing.integration.android.IntentIntegrator.QR_CODE);
		integrator.setOrientationLocked(false);
		integrator.setBeepEnabled(false);
		integrator.initiateScan();
	}
}
