/*
 * Clicking the bound view calls WithdrawToBankFragment.loadAccount() to load the data again.
 */
package com.belritix.wxb.ui;

import android.view.View;

class WithdrawToBankClickListener implements View.OnClickListener {

	final WithdrawToBankFragment fragment;

	WithdrawToBankClickListener(WithdrawToBankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadAccount();
	}
}
