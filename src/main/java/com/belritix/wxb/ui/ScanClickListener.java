/*
 * Starts a QR code scan from the test activity using ZXing's IntentIntegrator with a custom
 * capture screen. Only QR codes are accepted, orientation is unlocked and the beep is off.
 */
package com.belritix.wxb.ui;

import android.view.View;

class ScanClickListener implements View.OnClickListener {

	final TestActivity activity;

	ScanClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.google.zxing.integration.android.IntentIntegrator integrator = new com.google.zxing.integration.android.IntentIntegrator(activity);
		integrator.setCaptureActivity(ScanQrCodeActivity.class);
		integrator.setDesiredBarcodeFormats(com.google.zxing.integration.android.IntentIntegrator.QR_CODE);
		integrator.setOrientationLocked(false);
		integrator.setBeepEnabled(false);
		integrator.initiateScan();
	}
}
