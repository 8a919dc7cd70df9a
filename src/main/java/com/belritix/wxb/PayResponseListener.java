/*
 * When the server returns a prepay result for a submitted order, this passes it on to
 * startWeChatPay along with the task's order id and escaped callback id.
 */
package com.belritix.wxb;

import com.android.volley.Response;
import com.belritix.wxb.request.PrepayResult;

class PayResponseListener implements Response.Listener<PrepayResult> {
    final PayTask task;

    PayResponseListener(PayTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(PrepayResult prepayResult) {
        task.bridge.startWeChatPay(prepayResult, task.orderId, task.callbackId);
    }
}
