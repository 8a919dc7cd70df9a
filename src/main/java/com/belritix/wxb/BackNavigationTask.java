/*
 * Handles a page's back request on the UI thread: it steps back in the WebView's history, or
 * passes the press to the activity when no history remains.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.SafeRunnable;

class BackNavigationTask extends SafeRunnable {
    final JsBridge bridge;

    BackNavigationTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void execute() {
        if (bridge.webViewWrapper.getWebView().canGoBack()) {
            bridge.webViewWrapper.getWebView().goBack();
        } else {
            bridge.activity.onBackPressed();
        }
    }
}
