package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

/**
 * A pay step failed: loading ends and the message shows; the page stays for another try.
 */
class OrderPaySubmitErrorListener implements Response.ErrorListener {
    final PayActivity activity;

    OrderPaySubmitErrorListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        CommonUtils.showToast(activity, ErrorParser.parse(error).getMessage());
    }
}
