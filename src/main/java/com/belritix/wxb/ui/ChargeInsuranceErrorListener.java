/*
 * Handles a failed product load for ChargeInsuranceFragment by toasting the parsed error message.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class ChargeInsuranceErrorListener implements Response.ErrorListener {

	final ChargeInsuranceFragment fragment;

	ChargeInsuranceErrorListener(ChargeInsuranceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// The no-network status replaces the list only when it is empty; products already shown
		// stay visible and the error appears only as a toast.
		if(fragment.adapter.getCount() == 0){
			fragment.showStatus(LoadStatus.STATUS_NO_NETWORK);
		}
		CommonUtils.showToast(fragment.context, ErrorParser.parse(volleyError).getMessage());
	}
}
