package com.belritix.wxb.ui;

import com.belritix.wxb.manager.LogoutListener;

/**
 * Despite the name, logout reloads the page instead of closing it.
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
