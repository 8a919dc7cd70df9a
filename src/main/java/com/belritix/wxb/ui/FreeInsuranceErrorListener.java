/*
 * Handles a failed Volley request from the customer-selection fragment. It hides the host
 * activity's loading indicator, then shows the parsed error message as a toast.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class FreeInsuranceErrorListener implements Response.ErrorListener {
    final FreeInsuranceSelectCustomerFragment fragment;

    FreeInsuranceErrorListener(FreeInsuranceSelectCustomerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loading indicator is hidden first, so it goes away even if parsing or showing the
        // toast fails.
        fragment.activity.hideLoading();
        CommonUtils.showToast(fragment.activity, ErrorParser.parse(error).getMessage());
    }
}
