/*
 * Shows as a toast the message ErrorParser extracts from a failed profile request. Unlike the
 * comment error listener, it has no progress indicator to reset.
 */
package com.belritix.wxb.ui;

import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class UserProfileErrorListener implements com.android.volley.Response.ErrorListener {

	final UserProfileActivity activity;

	UserProfileErrorListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		CommonUtils.showToast(activity.context,
				ErrorParser.parse(error).getMessage());
	}
}
