/*
 * Wraps a WebViewEx in a frame with loading, retry and content panels and a fullscreen container,
 * all inflated from one layout. initView connects the web view to a chrome client and a web
 * client, both built with this wrapper, and turns on JavaScript, file access, caching and DOM
 * storage. loadPage and a tap on the retry panel both switch to the loading panel when a page is
 * requested. The panels, customView and suppressStateChange are package-visible fields. The back
 * key steps through the web view's history first.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.belritix.wxb.R;

/**
 * webview封装
 */
public class WebViewWrapper extends FrameLayout implements View.OnClickListener {

    static final String TAG = WebViewWrapper.class.getSimpleName();

    /**
     * A single shared instance used when the inflated layout is added, making it fill the wrapper
     * in both directions.
     */
    static final LayoutParams FILL_PARAMS =
            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    Context context;
    private ChromeClient chromeClient;
    View customView;
    FrameLayout fullscreenContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    WebViewEx webView;
    ViewGroup contentContainer, retryView, loadingView;
    /**
     * When true, loadPage leaves the visibility of the panels unchanged.
     */
    boolean suppressStateChange;
    private FrameLayout contentView;

    public WebViewWrapper(Context context) {
        super(context);
        initView(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the root keeps no layout params of its own and gets
        // FILL_PARAMS when it is added below.
        this.contentView =
                (FrameLayout) LayoutInflater.from(this.context).inflate(
                        R.layout.webview_wrapper, null);
        this.fullscreenContainer = (FrameLayout) contentView
                .findViewById(R.id.fullscreen_container);
        addView(contentView, FILL_PARAMS);
        // These lookups on the wrapper itself must come after addView, because the inflated
        // children can only be found once they are attached.
        webView = (WebViewEx) findViewById(R.id.web_view);
        contentContainer = (ViewGroup) findViewById(R.id.content_container);
        loadingView = (ViewGroup) findViewById(R.id.loading_view);
        retryView = (ViewGroup) findViewById(R.id.retry_view);
        // Only the retry panel is registered with this listener, and onClick picks it out by id.
        retryView.setOnClickListener(this);
        // 设置WebChromeClient类
        chromeClient = new ChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        // 设置WebViewClient类
        webView.setWebViewClient(new WebClient(this));

        // 启用支持Javascript
        WebSettings settings = webView.getSettings();
        // Replaces the default user agent string entirely instead of adding to it.
        settings.setUserAgentString("zxonline");
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    public void addJsBridge(Object handler, String name) {
        webView.addJavascriptInterface(handler, name);
    }

    public void loadPage(String url) {
        webView.loadUrl(url);
        // loadUrl returns before the page arrives, so this only sets the starting loading state;
        // when suppressed, the panels stay as they were.
        if (!suppressStateChange) {
            contentContainer.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            retryView.setVisibility(GONE);
        }
    }

    public WebViewEx getWebView() {
        return webView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_view:
                contentContainer.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                retryView.setVisibility(GONE);
                // reload() repeats the current page, so no URL is needed here. The panel switch
                // above matches loadPage but does not check suppressStateChange.
                webView.reload();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the web history only while customView is null and there is history to
        // go back to; otherwise FrameLayout's default key handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (customView == null)
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
