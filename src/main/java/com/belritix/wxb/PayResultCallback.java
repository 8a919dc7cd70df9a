/*
 * Receives the outcome of a payment started through the web page's JsBridge and reports it back
 * through that bridge. It keeps the order id and the JS callback id so that a success can poll
 * that order's payment status for that callback.
 */
package com.belritix.wxb;

import com.belritix.wxb.pay.PayCallback;
import com.belritix.wxb.pay.PayResult;
import com.belritix.wxb.util.CommonUtils;

class PayResultCallback implements PayCallback {
    final JsBridge bridge;
    final String orderId;
    final String callbackId;

    PayResultCallback(JsBridge bridge, String orderId, String callbackId) {
        this.bridge = bridge;
        this.orderId = orderId;
        this.callbackId = callbackId;
    }

    @Override
    public void onResult(PayResult result) {
        // CODE_SUCCESS starts status polling. Any other code hides loading, and CODE_CANCELED does
        // so without a toast.
        int code = result.getCode();
        if (code == PayResult.CODE_SUCCESS) {
            // The counter lives on the shared bridge, so it would otherwise carry over from an
            // earlier payment's polling.
            bridge.retryCount = 1;
            // 轮询请求支付状态
            bridge.pollPaySuccess(orderId, callbackId);
        } else {
            bridge.activity.hideLoading();
            if (code != PayResult.CODE_CANCELED) {
                CommonUtils.showToast(bridge.activity, result.getMessage());
            }
        }
    }
}
