/*
 * Handles a failed comment submission. It hides the progress indicator first, then shows as a
 * toast the message ErrorParser extracts from the Volley error.
 */
package com.belritix.wxb.ui;

import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class SubmitCommentErrorListener implements com.android.volley.Response.ErrorListener {

	final SubmitCommentActivity activity;

	SubmitCommentErrorListener(SubmitCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissProgress();
		CommonUtils.showToast(activity.context, ErrorParser.parse(
				error).getMessage());
	}
}
