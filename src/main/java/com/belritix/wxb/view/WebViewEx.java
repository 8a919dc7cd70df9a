/*
 * Adds nothing to WebView: each of the three constructors passes its arguments straight to the
 * matching WebView constructor, so layouts can inflate it by this class name.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, as the layouts inflate it (WebViewWrapper, InsuranceTipView).
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
