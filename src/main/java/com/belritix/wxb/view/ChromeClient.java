/*
 * Full-screen requests from the WebView are handled by writing straight into the wrapper's
 * customView, customViewCallback and fullscreenContainer, so the wrapper and this client share
 * that state. A non-null customView means a full-screen view is showing, and each hide must follow
 * a show.
 */
package com.belritix.wxb.view;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen view (HTML5 video) in the wrapper's full-screen container, over the
 * page, until the page leaves full screen.
 */
class ChromeClient extends WebChromeClient {

    final WebViewWrapper wrapper;

    ChromeClient(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show while one is already up is refused by telling the page at once that its
        // view is hidden, so the container never holds two views.
        if (wrapper.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        wrapper.fullscreenContainer.addView(view, WebViewWrapper.FILL_PARAMS);
        wrapper.fullscreenContainer.setVisibility(View.VISIBLE);
        wrapper.customView = view;
        wrapper.customViewCallback = callback;
    }

    @Override
    public void onHideCustomView() {
        // With nothing showing, a hide is a no-op, so the callback is never told twice and the
        // null callback field is never called.
        if (wrapper.customView == null) {
            return;
        }
        wrapper.fullscreenContainer.removeView(wrapper.customView);
        wrapper.fullscreenContainer.setVisibility(View.GONE);
        wrapper.customView = null;
        wrapper.customViewCallback.onCustomViewHidden();
        wrapper.customViewCallback = null;
    }
}
