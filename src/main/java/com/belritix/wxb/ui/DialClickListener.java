/*
 * Logs an analytics event, then opens the phone dialer with the number from the tel_num string
 * resource filled in.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belritix.wxb.R;
import com.belritix.wxb.model.AnalyticsUtil;

class DialClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	DialClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.trackEvent(fragment.context, "31");
		// Dashes are removed before the tel: URI is built, so 400-123-4567 becomes tel:4001234567.
		// ACTION_DIAL only fills in the dialer and does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ fragment.getString(R.string.tel_num).replace("-", "")));
		fragment.startActivity(intent);
	}
}
