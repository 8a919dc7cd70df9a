/*
 * Marks its window secure and offers two test buttons: one opens the account center, the other
 * starts a ZXing barcode scan whose result comes back through onActivityResult as a toast. A login
 * refresh starts when no user is logged in.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.util.Navigator;

public class TestActivity extends FragmentActivity {
	private static final String TAG = TestActivity.class.getSimpleName();
	
	Context context;

	private Button scanButton;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.i(TAG, String.format("result:%d,%d", requestCode, resultCode));
		// Returns null for results that did not come from a scan, and those go to the superclass;
		// a scan result with null contents means the scan was cancelled.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode,
				resultCode, intent);
		if (scanResult != null) {
			if (scanResult.getContents() == null) {
				Log.d("MainActivity", "Cancelled scan");
				Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
			} else {
				Log.d("MainActivity", "Scanned");
				Toast.makeText(this, "Scanned: " + scanResult.getContents(), Toast.LENGTH_LONG).show();
			}
		} else {
			Log.d("MainActivity", "Weird");
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		context = this;

		// FLAG_SECURE blocks screenshots and keeps the window off non-secure displays; it is set
		// before the content is created.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_test);

		if (!LoginManager.getInstance().isLoggedIn()) {
			LoginManager.getInstance().refreshLogin();
		}

		findViewById(R.id.btn_center).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Navigator.openAccountCenter(TestActivity.this);
					}
				});

		scanButton = (Button) findViewById(R.id.btn_scan);

		scanButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scan result returns to this activity's onActivityResult.
				new IntentIntegrator(TestActivity.this).initiateScan();
			}
		});
	}
}
