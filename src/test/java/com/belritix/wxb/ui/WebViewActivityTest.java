/*
 * Tests the web page screen. The url it loads carries the session only for the app's own host, and
 * a login refresh reloads it. A failed load offers a retry, and back walks the WebView's history
 * before closing to a given intent. Its WebViewClient sends configured urls to native screens.
 * open() builds the screen with the url and an optional finish intent as extras, and session()
 * builds the query suffix the screen is expected to append, from the server's current token for
 * the uid.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.JsBridge;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ServerConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** W1 (the web page screen) and W2 (its url routing). */
public class WebViewActivityTest extends ApiTestBase {

    private static WebViewActivity open(String url, Intent finishIntent) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent(context(), WebViewActivity.class)
                .putExtra("extra_url", url).putExtra("extra_finish_intent", finishIntent)).setup().get();
    }

    /**
     * The suffix starts with & because the test urls already carry a query; for example, ?iid=2001
     * becomes ?iid=2001&hybird_token=…&hybird_uid=…&hybird_device=android.
     */
    private static String session(long uid) {
        return "&hybird_token=" + server.state.user(uid).token + "&hybird_uid=" + uid + "&hybird_device=android";
    }

    @Test
    public void pageLoadsWithTheSessionRefreshesAndBackWalksHistoryThenClosesToTheFinishIntent() {
        long uid = registerAndLogin("13900000921");
        String url = ServerConfig.insUrl + "?iid=2001";
        Intent finish = new Intent(context(), MainActivity.class).putExtra("extra_tab", 2);
        WebViewActivity page = open(url, finish);
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        String first = url + session(uid);
        assertEquals(first, shadowOf(webView).getLastLoadedUrl());
        // Page scripts reach the bridge under the name wxbApp.
        assertTrue(shadowOf(webView).getJavascriptInterface("wxbApp") instanceof JsBridge);
        // A page of another host gets neither the session nor its cookies.
        String other = "http://news.example/article?id=1";
        // A url on another host is loaded exactly as given.
        assertEquals(other, shadowOf((WebView) open(other, null).findViewById(R.id.web_view)).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(other));

        // A new login (a new token) reloads the page with the new session.
        server.state.expireToken(uid);
        // The expected url is rebuilt from the server after the refresh, since the token in it is
        // now a new one.
        LoginManager.getInstance().refreshLogin();
        await(() -> !shadowOf(webView).getLastLoadedUrl().equals(first));
        assertEquals(url + session(uid), shadowOf(webView).getLastLoadedUrl());
        // A page that failed to load offers a retry, which reloads it.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", url);
        View retry = page.findViewById(R.id.retry_view);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // The retry reloads exactly once and shows the loading view again.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_view).getVisibility());

        // The WebView keeps the pages it showed: back goes to the first, then closes to the finish intent.
        shadowOf(webView).pushEntryToHistory(first);
        shadowOf(webView).pushEntryToHistory(ServerConfig.insUrl + "?iid=2002");
        page.onBackPressed();
        assertEquals(first, webView.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        Intent closedTo = shadowOf(page).getNextStartedActivity();
        // filterEquals compares action, data, type, class and categories but not extras, so the
        // tab extra is checked on its own.
        assertTrue(finish.filterEquals(closedTo));
        assertEquals(2, closedTo.getIntExtra("extra_tab", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void eachConfiguredPatternOpensItsScreen() {
        registerAndLogin("13900000922");
        WebViewActivity page = open(ServerConfig.insUrl + "?iid=2001", null);
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Other pages load in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, ServerConfig.insUrl + "?iid=2002"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // The login page refreshes the session (at most every 20 s), else opens the login screen.
        // The links are on the set server (wxb.server), as the app's own pages give them.
        String login = ServerConfig.passportHttpsUrl + "/login";
        // Both calls return true. The first refreshes the session and starts nothing; the second,
        // within 20 s of it, falls back to the login screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, login));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, login));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String site = ServerConfig.mobileHttpUrl;
        // Each row is the url, the expected screen, the extra's key and its expected value; a null
        // key skips the extra check.
        Object[][] routes = {
                {site, MainActivity.class, "extra_tab", 0},
                {site + "/user", MainActivity.class, "extra_tab", 2},
                {site + "/user?show_orders=1", MainActivity.class, "extra_tab", 1},
                {site + "/user/message", MainActivity.class, "extra_tab", 3},
                {site + "/user/setting", MainActivity.class, "extra_tab", 4},
                {ServerConfig.insUrl + "/comment?iid=2001", CommentListActivity.class, "extra_iid", "2001"},
                {site + "/order/create?iid=2002", SelectCustomActivity.class, "extra_iid", "2002"},
                {site + "/order/order_pay?order_id=a7", PayActivity.class, "extra_order_id", "a7"},
                {site + "/user/money", MyBalanceActivity.class, null, null},
                {site + "/user/money?_page=pageDrawMoney", BindBankCardActivity.class, null, null},
        };
        Intent opened = null;
        for (Object[] route : routes) {
            assertTrue((String) route[0], client.shouldOverrideUrlLoading(webView, (String) route[0]));
            // opened keeps the last route's intent for the check after the loop.
            opened = shadowOf(page).getNextStartedActivity();
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), opened.getComponent().getClassName());
            if (route[2] != null)
                assertEquals(route[3], opened.getExtras().get((String) route[2]));
            // Only the settings route, value 4, builds the main screen to follow it on to the
            // settings screen.
            if (route[3] != null && route[3].equals(4)) {
                // The settings "tab" of the main screen is the settings screen.
                MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
                assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // Withdrawing needs a bank card: binding one comes first, then the withdraw screen.
        Intent then = opened.getParcelableExtra("extra_target_intent_activity");
        assertEquals(WithdrawActivity.class.getName(), then.getComponent().getClassName());
    }
}
