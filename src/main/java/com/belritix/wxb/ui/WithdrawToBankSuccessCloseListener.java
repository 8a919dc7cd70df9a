/*
 * Closes WithdrawToBankSuccessActivity when the bound view is clicked.
 */
package com.belritix.wxb.ui;

import android.view.View;

class WithdrawToBankSuccessCloseListener implements View.OnClickListener {

	final WithdrawToBankSuccessActivity activity;

	WithdrawToBankSuccessCloseListener(WithdrawToBankSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
