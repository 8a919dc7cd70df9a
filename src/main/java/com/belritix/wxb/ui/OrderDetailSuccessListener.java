/*
 * This is the second step of loading the pay page, after the insured profile. The fetched order is
 * stored on PayActivity, and then loadOrderInfo starts the next step.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.model.InsuranceOrder;

class OrderDetailSuccessListener implements Response.Listener<InsuranceOrder> {
    final PayActivity activity;

    OrderDetailSuccessListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InsuranceOrder order) {
        activity.order = order;
        activity.loadOrderInfo();
    }
}
