/*
 * Opens the about screen when its view is clicked, building the intent from the settings
 * fragment's stored context and starting it through the fragment.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	AboutClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, AboutActivity.class);
		fragment.startActivity(intent);
	}
}
