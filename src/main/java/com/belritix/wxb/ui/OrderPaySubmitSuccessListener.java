/*
 * After a successful pay submission, the server's PrepayResult goes unchanged to
 * PayActivity.payWithWeChat. Nothing else happens in this listener.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.PrepayResult;

class OrderPaySubmitSuccessListener implements Response.Listener<PrepayResult> {
    final PayActivity activity;

    OrderPaySubmitSuccessListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PrepayResult result) {
        activity.payWithWeChat(result);
    }
}
