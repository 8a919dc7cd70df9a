package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.InsuredProfile;

/**
 * The session's balance and coins are fresh (InsuredProfileRequest stores them); the order comes
 * next.
 */
class InsuredProfileSuccessListener implements Response.Listener<InsuredProfile> {
    final PayActivity activity;

    InsuredProfileSuccessListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(InsuredProfile response) {
        activity.loadOrderDetail();
    }
}
