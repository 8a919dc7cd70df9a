package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.model.InsuranceProduct;

/**
 * With the order and its product known, the page is bound and the price asked.
 */
class OrderInfoSuccessListener implements Response.Listener<InsuranceProduct> {
    final PayActivity activity;

    OrderInfoSuccessListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InsuranceProduct product) {
        activity.product = product;
        activity.bindOrderInfo();
        activity.askPrice(false);
    }
}
