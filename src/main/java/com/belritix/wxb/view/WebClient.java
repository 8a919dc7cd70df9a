package com.belritix.wxb.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the wrapper's content once a page has loaded and its retry view when loading failed.
 * Links that are not web pages (tel:, mailto:, other apps) open outside the WebView.
 */
public class WebClient extends WebViewClient {

    final WebViewWrapper wrapper;

    public WebClient(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!wrapper.suppressStateChange && wrapper.retryView.getVisibility() != View.VISIBLE) {
            wrapper.loadingView.setVisibility(View.GONE);
            wrapper.contentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (!wrapper.suppressStateChange) {
            wrapper.loadingView.setVisibility(View.GONE);
            wrapper.contentContainer.setVisibility(View.GONE);
            wrapper.retryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the url was handed to another app; http, https, javascript and file urls load in
     * the WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.startsWith("http") || scheme.equals("javascript") || scheme.equals("file")
                || scheme.equals("about")) {
            return false;
        }
        try {
            wrapper.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w(WebViewWrapper.TAG, "no app for " + url);
        }
        return true;
    }
}
