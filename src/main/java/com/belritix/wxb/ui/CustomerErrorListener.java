package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

/**
 * Saving the insured person failed: loading ends and the message shows; the form stays.
 */
class CustomerErrorListener implements Response.ErrorListener {
    final AddOrModifyCustomerActivity activity;

    CustomerErrorListener(AddOrModifyCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        CommonUtils.showToast(activity, ErrorParser.parse(error).getMessage());
    }
}
