/*
 * When the insured-profile request succeeds, the profile itself is ignored and the keyboard is
 * opened on the fragment's amount input.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.InsuredProfile;
import com.belritix.wxb.util.KeyboardUtils;

class WithdrawToBankInfoListener implements Response.Listener<InsuredProfile> {

	final WithdrawToBankFragment fragment;

	WithdrawToBankInfoListener(WithdrawToBankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(InsuredProfile response) {
		KeyboardUtils.showKeyboard(fragment.context, fragment.amountInput);
	}
}
