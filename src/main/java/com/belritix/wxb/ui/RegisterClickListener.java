/*
 * Starts the phone registration screen from the login fragment's activity on click. The fragment
 * must be attached, because getActivity() supplies the intent's context.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens RegisterByPhoneActivity without extra_is_modify_password, unlike
 * ModifyPasswordBySmsClickListener.
 */
class RegisterClickListener implements View.OnClickListener {

	final UserCenterLoginFragment fragment;

	RegisterClickListener(UserCenterLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				RegisterByPhoneActivity.class);
		fragment.startActivity(intent);
	}
}
