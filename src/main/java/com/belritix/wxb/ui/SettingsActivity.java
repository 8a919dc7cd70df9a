/*
 * Shows the activity_settings layout in a window without a title bar.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.view.Window;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragmentActivity;

public class SettingsActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which the superclass may call, or the window feature
		// request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
	}
}
