/*
 * Starts a QR-only ZXing scan with ScanQrCodeActivity, unlocked orientation and no beep. The
 * result is handled by JsBridge.onActivityResult under IntentIntegrator.REQUEST_CODE, using the
 * callback id saved by getQrCode.
 */
package com.belritix.wxb;

import com.google.zxing.integration.android.IntentIntegrator;
import com.belritix.wxb.ui.ScanQrCodeActivity;
import com.belritix.wxb.util.SafeRunnable;

class ScanQrCodeTask extends SafeRunnable {
    final JsBridge bridge;

    ScanQrCodeTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void execute() {
        IntentIntegrator integrator = new IntentIntegrator(bridge.activity);
        integrator.setCaptureActivity(ScanQrCodeActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }
}
