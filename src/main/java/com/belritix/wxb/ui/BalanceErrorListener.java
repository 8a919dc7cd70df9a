package com.belritix.wxb.ui;

import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

/**
 * Volley error handler for the balance list. It calls listView.j(), then toasts the message
 * ErrorParser extracts.
 */
class BalanceErrorListener implements com.android.volley.w {

	final BalanceDetailActivity activity;

	BalanceErrorListener(BalanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.ac error) {
		activity.listView.j();
		CommonUtils.showToast(activity.context,
				ErrorParser.parse(error).getMessage());
	}
}
