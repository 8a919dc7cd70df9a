/*
 * WebView client for WebViewActivity that turns certain in-page links into native screens. Each
 * URL goes first to WebClient's own handling, then is tested in a fixed order against regular
 * expressions from ConfigManager: login, home, user page, orders, messages, settings, comment,
 * order creation, payment, balance and withdrawal. The first pattern that finds a match opens its
 * screen and consumes the load. Empty patterns are skipped, and a URL that matches none of them is
 * left to the WebView. The client also clears history once a reload requested by the activity has
 * finished.
 */
package com.belritix.wxb.ui;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.view.WebClient;
import com.belritix.wxb.view.WebViewWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WebViewActivityClient extends WebClient {

    final WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity, WebViewWrapper webView) {
        super(webView);
        this.activity = activity;
    }

    /**
     * When activity.reloadPending is set, the page that just finished is the reload, so its
     * history is cleared once and Back cannot return to pages loaded before it. The flag is reset
     * so that later pages keep their history.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.reloadPending) {
            activity.reloadPending = false;
            activity.webView.clearHistory();
        }
    }

    /**
     * Returns true when the load is handled here and the WebView must not load the URL; false lets
     * the WebView load it. An empty URL returns false without any checks.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }

            ConfigManager config = ConfigManager.getInstance();

            // Any exception thrown in these checks is caught below, for example a malformed
            // expression in the config or a group(1) read on a pattern that has no capture group.
            try {

                String text02 = config.getLoginUrlPattern();
                if (!TextUtils.isEmpty(text02)) {
                    // Patterns are read and compiled on every call, and find() matches anywhere in
                    // the URL, not only the whole string.
                    Pattern pattern02 = Pattern.compile(text02);
                    Matcher matcher02 = pattern02.matcher(url);
                    if (matcher02.find()) {
                        boolean isLoggedIn = activity.loginManager.isLoggedIn();
                        // Example: if lastLoginRefreshTime was 5,000 ms ago, 5,000 is not over 20,000, so the
                        // login screen opens instead of a refresh. Users who are not logged in
                        // always get the login screen.
                        long now = System.currentTimeMillis();
                        // refresh the login at most once every 20 seconds, otherwise open the login screen
                        boolean canRefreshLogin = now - activity.lastLoginRefreshTime > 20 * 1000;
                        if (isLoggedIn && canRefreshLogin) {
                            // Resetting lastLoginRefreshTime here starts the next 20-second window.
                            activity.lastLoginRefreshTime = now;
                            activity.loginManager.refreshLogin();
                        } else {
                            Navigator.openLogin(activity.context);
                        }
                        // A login match is consumed whether the login is refreshed or the login
                        // screen opens.
                        return true;
                    }
                }

                String text03 = config.getHomePattern();
                if (!TextUtils.isEmpty(text03)) {
                    Pattern pattern03 = Pattern.compile(text03);
                    Matcher matcher03 = pattern03.matcher(url);
                    if (matcher03.find()) {
                        // The integer given to openMainTab selects the main tab: this branch and
                        // the next four use 0, 2, 1, 3 and 4, in that order.
                        Navigator.openMainTab(activity.context, 0);
                        return true;
                    }
                }

                String text04 = config.getUserPagePattern();
                if (!TextUtils.isEmpty(text04)) {
                    Pattern pattern04 = Pattern.compile(text04);
                    Matcher matcher04 = pattern04.matcher(url);
                    if (matcher04.find()) {
                        Navigator.openMainTab(activity.context, 2);
                        return true;
                    }
                }

                String text05 = config.getUserOrdersPattern();
                if (!TextUtils.isEmpty(text05)) {
                    Pattern pattern05 = Pattern.compile(text05);
                    Matcher matcher05 = pattern05.matcher(url);
                    if (matcher05.find()) {
                        Navigator.openMainTab(activity.context, 1);
                        return true;
                    }
                }

                String text06 = config.getMessagePattern();
                if (!TextUtils.isEmpty(text06)) {
                    Pattern pattern06 = Pattern.compile(text06);
                    Matcher matcher06 = pattern06.matcher(url);
                    if (matcher06.find()) {
                        Navigator.openMainTab(activity.context, 3);
                        return true;
                    }
                }

                String text07 = config.getSettingPattern();
                if (!TextUtils.isEmpty(text07)) {
                    Pattern pattern07 = Pattern.compile(text07);
                    Matcher matcher07 = pattern07.matcher(url);
                    if (matcher07.find()) {
                        Navigator.openMainTab(activity.context, 4);
                        return true;
                    }
                }

                String text08 = config.getCommentPattern();
                if (!TextUtils.isEmpty(text08)) {
                    Pattern pattern08 = Pattern.compile(text08);
                    Matcher matcher08 = pattern08.matcher(url);
                    if (matcher08.find()) {
                        // The comment pattern needs a capture group; group(1) yields the comment
                        // id passed to the comment list.
                        String commentID = matcher08.group(1);
                        Navigator.openCommentList(activity.context, commentID);
                        return true;
                    }
                }

                String text09 = config.getOrderCreatePattern();
                if (!TextUtils.isEmpty(text09)) {
                    Pattern pattern09 = Pattern.compile(text09);
                    Matcher matcher09 = pattern09.matcher(url);
                    if (matcher09.find()) {
                        String customName = matcher09.group(1);
                        // If group(1) did not take part in the match, it is null and equals
                        // throws, so the catch below lets the WebView load the URL. The id "1040"
                        // opens a fixed web page instead of customer selection.
                        if (customName.equals("1040")) {
                            Navigator.openWebUrl(activity.context, "http://m.insurance.example/activities/flight_delay?_page=info");
                        } else {
                            Navigator.openSelectCustom(activity.context, customName);
                        }
                        return true;
                    }
                }

                String text10 = config.getOrderPayPattern();
                if (!TextUtils.isEmpty(text10)) {
                    Pattern pattern10 = Pattern.compile(text10);
                    Matcher matcher10 = pattern10.matcher(url);

                    if (matcher10.find()) {
                        // The first capture group is passed to the payment screen as the insurance
                        // value.
                        String insurance = matcher10.group(1);
                        Navigator.openPay(activity.context, insurance);
                        return true;
                    }
                }
                String text11 = config.getMoneyPattern();
                if (!TextUtils.isEmpty(text11)) {
                    Pattern pattern11 = Pattern.compile(text11);
                    Matcher matcher11 = pattern11.matcher(url);
                    if (matcher11.find()) {
                        Navigator.openBalance(activity.context);
                        return true;
                    }
                }

                String text12 = config.getDrawMoneyPattern();
                if (!TextUtils.isEmpty(text12)) {
                    Pattern pattern12 = Pattern.compile(text12);
                    Matcher matcher12 = pattern12.matcher(url);
                    if (matcher12.find()) {
                        Navigator.openWithdraw(activity.context);
                        return true;
                    }
                }


            } catch (Exception e) {
                // Errors are only logged; control then reaches the final return false, so the
                // WebView loads the URL itself.
                Log.e(WebViewActivity.TAG, e.toString());
            }
        }
        return false;
    }
}
