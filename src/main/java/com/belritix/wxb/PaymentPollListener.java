package com.belritix.wxb;

import com.android.volley.Response;
import com.belritix.wxb.request.PollPaySuccessResult;
import com.belritix.wxb.ui.ConfirmDialog;
import com.belritix.wxb.util.CommonUtils;

/**
 * Handles each poll response for a payment: a success answers the page, and "not yet paid"
 * schedules another poll. After the retry limit it shows a dialog that closes the activity.
 */
class PaymentPollListener implements Response.Listener<PollPaySuccessResult> {
    final JsBridge bridge;
    final String callbackId;
    final String orderId;

    PaymentPollListener(JsBridge bridge, String callbackId, String orderId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
        this.orderId = orderId;
    }

    @Override
    public void onResponse(PollPaySuccessResult pollPaySuccessResult) {
        if (pollPaySuccessResult.isPaySuccess()) {
            // paid
            bridge.retryCount = 0;
            bridge.activity.hideLoading();
            // callbackId was escaped by startPay before it reached this listener.
            String callbackSuccess = String.format("javascript:Js2app.callbackSuccess('%s', {'message':{}});", callbackId);
            bridge.webViewWrapper.getWebView().loadUrl(callbackSuccess);
        } else {
            // retryCount starts at 0. Each unpaid response raises it and polls again 3000 ms
            // later. The sixth unpaid response, seen at count 5, ends polling, so there are six
            // polls with 15 s of delay between them.
            if (bridge.retryCount >= 5) {
                // no more retry
                bridge.retryCount = 0;
                bridge.activity.hideLoading();
                final ConfirmDialog alertDialog = new ConfirmDialog(bridge.activity);
                alertDialog.show();
                CommonUtils.adjustDialog(bridge.activity, alertDialog);
                alertDialog.setMessage("支付成功，订单待确认");
                // DialogDismissListener dismisses the dialog and finishes the activity, which
                // leaves the page without a callback.
                alertDialog.setSecondaryButton("确定", new DialogDismissListener(this, alertDialog));
            } else {
                bridge.retryCount++;
                bridge.handler.postDelayed(new PollRetryTask(this), 3000);
            }
        }
    }
}
