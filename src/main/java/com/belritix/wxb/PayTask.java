/*
 * Submits an order payment on the UI thread with the amounts the page gave. The request is tagged
 * with the bridge, so onDestroy cancels it. PayResponseListener starts WeChat Pay on success, and
 * PayErrorListener hides the loading view and shows the error.
 */
package com.belritix.wxb;

import com.belritix.wxb.request.OrderPaySubmitRequest;
import com.belritix.wxb.util.SafeRunnable;

class PayTask extends SafeRunnable {
    final JsBridge bridge;
    final String orderId;
    final int payType;
    final float rcoinAmount;
    final float vcoinAmount;
    /**
     * Already cut to an int by exec.
     */
    final int needPay;
    final String callbackId;

    PayTask(JsBridge bridge, String orderId, int payType, float rcoinAmount, float vcoinAmount, int needPay, String callbackId) {
        this.bridge = bridge;
        this.orderId = orderId;
        this.payType = payType;
        this.rcoinAmount = rcoinAmount;
        this.vcoinAmount = vcoinAmount;
        this.needPay = needPay;
        this.callbackId = callbackId;
    }

    @Override
    public void execute() {
        OrderPaySubmitRequest paySubmitRequest = new OrderPaySubmitRequest(bridge.activity, orderId, payType, rcoinAmount, vcoinAmount,
                needPay, new PayResponseListener(this),
                new PayErrorListener(this));
        paySubmitRequest.setTag(bridge);
        bridge.requestQueue.add(paySubmitRequest);
    }
}
