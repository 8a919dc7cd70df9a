package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

/**
 * Shows the parsed error message as a toast and leaves the withdraw screen as it is.
 */
class WithdrawErrorListener implements Response.ErrorListener {

	final WithdrawActivity activity;

	WithdrawErrorListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		ApiError error = ErrorParser.parse(volleyError);
		CommonUtils.showToast(activity.context, error.getMessage());
	}
}
