/*
 * Reports a failed bank-card binding request: ErrorParser parses the VolleyError and its message
 * is shown as a toast, using the fragment context reached through the submit listener.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class BindBankCardErrorListener implements Response.ErrorListener {

	final BindBankCardSubmitListener parent;

	BindBankCardErrorListener(BindBankCardSubmitListener parent) {
		this.parent = parent;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		CommonUtils.showToast(parent.fragment.context, ErrorParser.parse(volleyError).getMessage());
	}
}
