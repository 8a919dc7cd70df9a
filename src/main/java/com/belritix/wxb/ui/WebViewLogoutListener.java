package com.belritix.wxb.ui;

import com.belritix.wxb.manager.LogoutListener;

/**
 * On logout the page reloads; it is not closed.
 */
class WebViewLogoutListener implements LogoutListener {

    final WebViewActivity activity;

    WebViewLogoutListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogout() {
        activity.reload();
    }
}
