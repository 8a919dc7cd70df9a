/*
 * When the bank-withdrawal status request fails, the fragment shows the no-network status
 * unconditionally, whatever it already displays, and the parsed error message appears as a toast.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class WithdrawToBankStatusErrorListener implements Response.ErrorListener {

	final WithdrawToBankFragment fragment;

	WithdrawToBankStatusErrorListener(WithdrawToBankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		fragment.showStatus(LoadStatus.STATUS_NO_NETWORK);

		CommonUtils.showToast(fragment.context, ErrorParser.parse(volleyError).getMessage());
	}
}
