package com.belritix.wxb.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR code capture screen of the scans started with IntentIntegrator (JsBridge getQrCode, the
 * test screen): zxing-android-embedded's camera preview and decoder. The result goes back to the
 * caller, which reads it with IntentIntegrator.parseActivityResult.
 */
public class ScanQrCodeActivity extends CaptureActivity {
}
