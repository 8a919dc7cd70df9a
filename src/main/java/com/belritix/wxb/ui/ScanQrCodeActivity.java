package com.belritix.wxb.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belritix.wxb.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The QR code capture screen of the scans started with IntentIntegrator (JsBridge getQrCode, the
 * test screen): zxing-android-embedded's scanner view, run by its CaptureManager as the library's
 * CaptureActivity runs it. The camera permission is asked with the platform's own calls, as the
 * support library on the class path predates the ones CaptureManager asks it with. The result goes
 * back to the caller, which reads it with IntentIntegrator.parseActivityResult.
 */
public class ScanQrCodeActivity extends Activity {

    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        DecoratedBarcodeView scanner = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        capture = new PermissionCaptureManager(this, scanner);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Opens the camera once it may; else asks, and onRequestPermissionsResult opens it or closes. */
    static class PermissionCaptureManager extends CaptureManager {

        final Activity activity;
        final DecoratedBarcodeView scanner;

        PermissionCaptureManager(Activity activity, DecoratedBarcodeView scanner) {
            super(activity, scanner);
            this.activity = activity;
            this.scanner = scanner;
        }

        @Override
        public void onResume() {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                scanner.resume();
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, getCameraPermissionReqCode());
            }
        }
    }
}
