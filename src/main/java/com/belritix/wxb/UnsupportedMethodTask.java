/*
 * Reports a service name that exec does not recognise. It shows a toast on the UI thread with the
 * name and the raw args string.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.SafeRunnable;

class UnsupportedMethodTask extends SafeRunnable {
    final JsBridge bridge;
    final String method;
    final String params;

    UnsupportedMethodTask(JsBridge bridge, String method, String params) {
        this.bridge = bridge;
        this.method = method;
        this.params = params;
    }

    @Override
    public void execute() {
        // Name and params are joined directly, so "foo" with "{}" shows as foo{}.
        CommonUtils.showToast(bridge.activity, "不支持该方法:" + method + params);
    }
}
