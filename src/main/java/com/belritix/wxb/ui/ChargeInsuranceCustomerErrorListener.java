/*
 * Shows the parsed Volley error message as a toast when loading customers for
 * ChargeInsuranceSelectCustomerFragment fails; the customer lists and adapters are left as they
 * are.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class ChargeInsuranceCustomerErrorListener implements Response.ErrorListener {

	final ChargeInsuranceSelectCustomerFragment fragment;

	ChargeInsuranceCustomerErrorListener(ChargeInsuranceSelectCustomerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		CommonUtils.showToast(fragment.context, ErrorParser.parse(volleyError).getMessage());
	}
}
