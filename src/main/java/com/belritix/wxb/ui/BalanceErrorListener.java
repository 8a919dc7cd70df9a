package com.belritix.wxb.ui;

import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

/**
 * Volley error handler for the balance list. It calls listView.onRefreshComplete(), then toasts the message
 * ErrorParser extracts.
 */
class BalanceErrorListener implements com.android.volley.Response.ErrorListener {

	final BalanceDetailActivity activity;

	BalanceErrorListener(BalanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.listView.onRefreshComplete();
		CommonUtils.showToast(activity.context,
				ErrorParser.parse(error).getMessage());
	}
}
