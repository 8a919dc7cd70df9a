/*
 * Starts LoginActivity from the login fragment's hosting activity when its view is clicked. The
 * intent carries no extras.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final UserCenterLoginFragment fragment;

	LoginClickListener(UserCenterLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		fragment.startActivity(intent);
	}
}
