/*
 * Toasts the parsed error message when a WithdrawToBankFragment request fails; unlike the status
 * error listener, it leaves the fragment's displayed status unchanged.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class WithdrawToBankFailListener implements Response.ErrorListener {

	final WithdrawToBankFragment fragment;

	WithdrawToBankFailListener(WithdrawToBankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		CommonUtils.showToast(fragment.context, ErrorParser.parse(volleyError).getMessage());
	}
}
