/*
 * Error listener for payment poll requests: it hides the loading view, resets the bridge's retry
 * counter so the next payment starts from zero, and toasts the parsed error message.
 */
package com.belritix.wxb;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class PayErrorHandler implements Response.ErrorListener {
    final JsBridge bridge;

    PayErrorHandler(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        bridge.activity.hideLoading();
        bridge.retryCount = 0;
        CommonUtils.showToast(bridge.activity, ErrorParser.parse(volleyError).getMessage());
    }
}
