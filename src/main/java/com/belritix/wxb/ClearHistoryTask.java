/*
 * Clears the WebView's back history on the UI thread, after checking that the bridge still has a
 * WebView wrapper.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.SafeRunnable;

class ClearHistoryTask extends SafeRunnable {
    final JsBridge bridge;

    ClearHistoryTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void execute() {
        if (bridge.webViewWrapper != null) {
            bridge.webViewWrapper.getWebView().clearHistory();
        }
    }
}
