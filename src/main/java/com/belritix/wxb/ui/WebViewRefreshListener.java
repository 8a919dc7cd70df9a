/*
 * Reloads the WebViewActivity page whenever the login state changes; the ApiResult passed in is
 * ignored.
 */
package com.belritix.wxb.ui;

import com.belritix.wxb.manager.LoginStateListener;
import com.belritix.wxb.request.ApiResult;

class WebViewRefreshListener implements LoginStateListener {

    final WebViewActivity activity;

    WebViewRefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(ApiResult result) {
        activity.reload();
    }
}
