/*
 * Hosts a web page in a WebViewEx with a JsBridge and keeps the page's login in step with
 * LoginManager. Every load goes through loadUrl: for a logged-in user and a URL on the app's
 * mobile or passport host, addAuthParams puts hybird_token, hybird_uid and hybird_device into the
 * query and syncCookies sets the same three values as cookies. When logged out, cookies are
 * cleared instead. The login and logout listeners registered in onCreate are built with this
 * activity, and reload re-runs loadUrl on the current page. On destroy the activity queues an
 * insured-profile refresh and posts a WebViewClosedEvent.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.RequestQueue;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.belritix.wxb.JsBridge;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.event.WebViewClosedEvent;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.manager.LoginStateListener;
import com.belritix.wxb.manager.LogoutListener;
import com.belritix.wxb.model.ServerConfig;
import com.belritix.wxb.request.InsuredProfileRequest;
import com.belritix.wxb.request.UserProfileRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.view.WebViewEx;
import com.belritix.wxb.view.WebViewWrapper;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends BaseActivity {
	static final String TAG = WebViewActivity.class.getSimpleName();

	/** 页面地址 */
	private String url;

	/** 是否重新加载 */
	boolean reloadPending;

	/** 是否回到主页 */
	private boolean returnToMain;

	WebViewWrapper webViewWrapper;
	WebViewEx webView;
	private JsBridge jsBridge;
	LoginManager loginManager;
	long lastLoginRefreshTime;
	private Intent finishIntent;
	// 登录状态回调
	private LoginStateListener loginListener = new WebViewRefreshListener(this);
	// 注销回调
	private LogoutListener logoutListener = new WebViewLogoutListener(this);
	private boolean resumed;
	private RequestQueue requestQueue;

	/**
	 * The name must include the '=' so that appending yields name=value. Example with
	 * "hybird_uid=" and "42": "/p" becomes "/p?hybird_uid=42", "/p?a=1" becomes
	 * "/p?a=1&hybird_uid=42", and "/p?hybird_uid=7" becomes "/p?hybird_uid=42".
	 */
	private String appendOrReplaceParam(String originalUrl,
			String name, String value) {
		String url = originalUrl;
		boolean hasParams = false;
		if (url.indexOf('?') == -1) {
			url += "?";
			hasParams = false;
		} else {
			hasParams = true;
		}
		if (url.indexOf(name) == -1) {
			if (hasParams) {
				url += "&";
			}
			url += name + value;
		} else {
			// The lookbehind keeps the name and replaces only the run of letters and digits after
			// it, so an old value containing other characters is replaced only up to the first
			// such character.
			url = url.replaceFirst(String.format("(?<=%s)[a-zA-Z0-9]*", name),
					value);
		}
		return url;
	}

	private void loadUrl(String url) {
		// In debug mode only the URL as passed in is logged, not the version carrying the token.
		String authUrl = addAuthParams(url);
		if (ServerConfig.isDebug) {
			Log.d(TAG, url);
		}
		// Cookies are written and the bridge attached before loadPage, so the first request of the
		// page already carries them.
		syncCookies(authUrl);
		attachJsBridge();
		webViewWrapper.loadPage(authUrl);
	}

	/** The app's own server: the host of the mobile or the passport address. */
	private static boolean isOwnServer(String url) {
		// A URL with no host, such as a relative one, yields null and counts as not the app's
		// server.
		String host = Uri.parse(url).getHost();
		return host != null && (host.equals(Uri.parse(ServerConfig.mobileHttpUrl).getHost())
				|| host.equals(Uri.parse(ServerConfig.passportHttpUrl).getHost()));
	}

	private String addAuthParams(String originalUrl) {
		String url = originalUrl;
		// Auth parameters are added only for a non-empty URL, a logged-in user and one of the
		// app's two hosts, so pages on other hosts get no token in their query.
		if (!TextUtils.isEmpty(url) && loginManager.isLoggedIn() && isOwnServer(url)) {
			final String token = loginManager.getSession().getToken();
			final long uid = loginManager.getSession().getUid();
			url = appendOrReplaceParam(url, "hybird_token=", token);
			url = appendOrReplaceParam(url, "hybird_uid=",
					String.valueOf(uid));
			url = appendOrReplaceParam(url, "hybird_device=",
					"android");
		}
		return url;
	}

	private void syncCookies(String url) {
		if (!TextUtils.isEmpty(url)) {
			// Logged out: all cookies are cleared whatever the host. Logged in but on another
			// host: cookies are left untouched.
			if (!loginManager.isLoggedIn()) {
				clearCookies(url);
			} else if (isOwnServer(url)) {
				final String token = loginManager.getSession().getToken();
				final long uid = loginManager.getSession().getUid();
				CookieSyncManager.createInstance(context);
				final CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				// Every stored cookie, for all sites, is wiped before the three values are written
				// for this URL.
				cookieManager.removeAllCookie();
				cookieManager.setCookie(url,
						String.format("hybird_token=%1$s", token));
				cookieManager.setCookie(url,
						String.format("hybird_uid=%1$d", uid));
				cookieManager
						.setCookie(url, String.format("hybird_device=%1$s",
								"android"));
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	private void requestUserInfo() {
		if (loginManager.isLoggedIn()) {
			final UserProfileRequest request = new UserProfileRequest(context,
					null);
			request.setTag(this);
			requestQueue.add(request);
		}
	}

	/**
	 * The URL is only checked for emptiness; the removal itself is not limited to that URL's host.
	 */
	private void clearCookies(String url) {
		if (!TextUtils.isEmpty(url)) {
			CookieSyncManager.createInstance(context);
			final CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		}
	}

	private void refreshProfileAndNotifyClosed() {
		if (loginManager.isLoggedIn()) {
			requestQueue.add(new InsuredProfileRequest(context, null, null));
		}
		EventBus.getDefault().post(new WebViewClosedEvent());
	}

	private void attachJsBridge() {
		// The bridge is created once and reused, but it is attached again under the name "wxbApp"
		// on every load.
		if (jsBridge == null) {
			jsBridge = new JsBridge(webViewWrapper, this, null);
		}
		webViewWrapper.addJsBridge(jsBridge, "wxbApp");
	}

	final void reload() {
		final boolean isLoggedIn = loginManager.isLoggedIn();
		final String currentUrl = webView.getUrl();
		// Empty current URL: only logged. Logged in: reloadPending is set, the current load is
		// stopped and the page reloads with fresh auth parameters. Logged out: cookies are
		// cleared, and loadUrl then adds no token.
		if (TextUtils.isEmpty(currentUrl)) {
			Log.d(TAG, "currentUrl is null or empty!");
		} else if (isLoggedIn) {
			if (!TextUtils.isEmpty(currentUrl)) {
				reloadPending = true;
				webView.stopLoading();
				loadUrl(currentUrl);
			}
		} else {
			clearCookies(currentUrl);
			loadUrl(currentUrl);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The social SDK's single-sign-on handler for this request code sees the result first,
		// then the bridge; both may receive the same result.
		final UMSsoHandler mSsoHandler = UMServiceFactory.getUMSocialService(
				"com.umeng.share")
				.getConfig()
				.getSsoHandler(requestCode);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (jsBridge != null) {
			jsBridge.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the web history; only when it is empty does the activity leave,
		// optionally starting finishIntent and a fresh MainActivity before finishing.
		if (webViewWrapper.getWebView().canGoBack()) {
			webViewWrapper.getWebView().goBack();
		} else {
			if (finishIntent != null) {
				startActivity(finishIntent);
			}
			if (returnToMain) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// NEW_TASK together with CLEAR_TASK makes MainActivity the only activity of its
				// task.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestQueue = MyApplication.getRequestQueue();
		loginManager = LoginManager.getInstance();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		webViewWrapper = (WebViewWrapper) findViewById(R.id.wrapper);
		webView = webViewWrapper.getWebView();

		loginManager.addLoginListener(loginListener);
		loginManager.addLogoutListener(logoutListener);

		if (!loginManager.isLoggedIn()) {
			loginManager.refreshLogin();
		} else {
			final InsuredProfileRequest request = new InsuredProfileRequest(context, null, null);
			request.setTag(this);
			requestQueue.add(request);
		}

		// The client is set before the first loadUrl, so the first page is already handled by
		// WebViewActivityClient.
		webView.setWebViewClient(new WebViewActivityClient(this,
				webViewWrapper));

		// Any exception while reading the extras or loading is only logged; the activity stays
		// open and the user-info request below still runs.
		try {
			url = getIntent().getStringExtra("extra_url");
			returnToMain = getIntent().getBooleanExtra(ServerConfig.notificationKey, false);
			finishIntent = getIntent().getParcelableExtra("extra_finish_intent");
			loadUrl(url);
		} catch (Exception e) {
			Log.e(TAG, "cannot load the page", e);
		}

		// Adds a user-profile refresh on top of the insured-profile request queued above when
		// logged in.
		requestUserInfo();
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed first, so no login or logout callback reaches the activity after
		// it is torn down.
		loginManager.removeLoginListener(loginListener);
		loginManager.removeLogoutListener(logoutListener);
		if (jsBridge != null) {
			jsBridge.onDestroy();
		}
		// The insured-profile request queued here is untagged, so the cancelAll(this) that follows
		// does not cancel it.
		refreshProfileAndNotifyClosed();
		requestQueue.cancelAll(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// resumed is true only between onResume and onPause.
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

}
