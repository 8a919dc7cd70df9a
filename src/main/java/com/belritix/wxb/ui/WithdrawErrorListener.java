/*
 * Shows the message that ErrorParser extracts from a failed WithdrawActivity request as a toast;
 * the activity's state is not touched.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class WithdrawErrorListener implements Response.ErrorListener {

	final WithdrawActivity activity;

	WithdrawErrorListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		CommonUtils.showToast(activity.context, ErrorParser.parse(volleyError).getMessage());
	}
}
