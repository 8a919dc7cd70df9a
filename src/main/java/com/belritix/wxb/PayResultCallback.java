package com.belritix.wxb;

import com.belritix.wxb.pay.PayCallback;
import com.belritix.wxb.pay.PayResult;
import com.belritix.wxb.util.CommonUtils;

class PayResultCallback implements PayCallback {
    final JsBridge bridge;
    final String account;
    final String password;

    PayResultCallback(JsBridge bridge, String account, String password) {
        this.bridge = bridge;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResult(PayResult result) {
        // 0 starts status polling. Any other code hides loading, and code 7 does so without a
        // toast.
        int code = result.getCode();
        if (code == 0) {
            bridge.retryCount = 1;
            // 轮询请求支付状态
            bridge.login(account, password);
        } else {
            bridge.activity.hideLoading();
            if (code != 7) {
                CommonUtils.showToast(bridge.activity, result.getMessage());
            }
        }
    }
}
