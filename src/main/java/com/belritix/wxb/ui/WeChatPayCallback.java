package com.belritix.wxb.ui;

import com.belritix.wxb.pay.PayCallback;
import com.belritix.wxb.pay.PayResult;
import com.belritix.wxb.util.CommonUtils;

/**
 * WeChat's answer: paid starts polling the server for the order's pay status; otherwise loading
 * ends, with the message unless the user cancelled.
 */
class WeChatPayCallback implements PayCallback {
    final PayActivity activity;

    WeChatPayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PayResult result) {
        if (result.getCode() == PayResult.CODE_SUCCESS) {
            ((PayStatusPollRunnable) activity.pollTask).count = 0;
            activity.loadPayStatus();
        } else {
            activity.hideLoading();
            if (result.getCode() != PayResult.CODE_CANCELED) {
                CommonUtils.showToast(activity, result.getMessage());
            }
        }
    }
}
