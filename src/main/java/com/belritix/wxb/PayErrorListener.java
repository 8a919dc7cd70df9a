/*
 * Error listener for the pay submit request sent by PayTask: it hides the loading view that
 * startPay showed and toasts the parsed error message. The page's callback gets no reply.
 */
package com.belritix.wxb;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class PayErrorListener implements Response.ErrorListener {
    final PayTask task;

    PayErrorListener(PayTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        task.bridge.activity.hideLoading();
        CommonUtils.showToast(task.bridge.activity, ErrorParser.parse(volleyError).getMessage());
    }
}
