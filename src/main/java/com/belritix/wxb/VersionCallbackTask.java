/*
 * Sends the app's version name to the page's callback on the UI thread.
 */
package com.belritix.wxb;

import com.belritix.wxb.util.SafeRunnable;

class VersionCallbackTask extends SafeRunnable {
    final JsBridge bridge;
    final String callbackId;

    VersionCallbackTask(JsBridge bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    @Override
    public void execute() {
        String versionName = bridge.getVersion();
        // callbackId was escaped by notifyVersion; the version name is put into the URL as it is.
        String callbackSuccess = String.format("javascript:Js2app.callbackSuccess('%s', {'message':{'version':'%s'}});", callbackId, versionName);
        bridge.webViewWrapper.getWebView().loadUrl(callbackSuccess);
    }
}
