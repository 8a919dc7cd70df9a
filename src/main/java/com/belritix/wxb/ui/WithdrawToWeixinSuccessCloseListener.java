/*
 * Closes WithdrawToWeixinSuccessActivity when the bound view is clicked.
 */
package com.belritix.wxb.ui;

import android.view.View;

class WithdrawToWeixinSuccessCloseListener implements View.OnClickListener {

	final WithdrawToWeixinSuccessActivity activity;

	WithdrawToWeixinSuccessCloseListener(WithdrawToWeixinSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
