package com.belritix.wxb.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragmentActivity;

/**
 * The paid products (ChargeInsuranceFragment) under a title bar; the free list's entry opens it.
 */
public class ChargeInsuranceActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_customer);
		((TextView) findViewById(R.id.title_bar_title)).setText("精品保险");
		Fragment list = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (list == null) {
			list = new ChargeInsuranceFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, list).commit();
		}
		// A tab fragment fills its content once it is the page shown.
		list.setUserVisibleHint(true);
	}
}
