/*
 * Shows a full-screen splash for one second, then SplashNavigateRunnable takes over, and prepares
 * the Easemob chat session in the meantime. If the chat client is already logged in, conversations
 * and groups load on a background thread; otherwise autoLogin signs in on a worker thread with the
 * id from UserIdProvider. A successful login stores the credentials in ConfigManager and
 * AppUtils.currentToken.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.belritix.wxb.R;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.AppUtils;
import com.belritix.wxb.util.DialogManager;
import com.belritix.wxb.util.UserIdProvider;

public class SplashActivity extends BaseActivity {

	private static long splashDelayMillis = 1000;

	private Handler handler = new Handler();

	/**
	 * Kept so onDestroy can cancel navigation if the splash closes before the delay ends.
	 */
	Runnable navigateRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Full screen hides the status bar while the splash shows.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash);

		navigateRunnable = new SplashNavigateRunnable(this);

		// Posted before the chat work, so the delay counts from creation no matter how long the
		// login takes.
		handler.postDelayed(navigateRunnable, splashDelayMillis);

		if (EMChat.getInstance().isLoggedIn()) // 判断用户是否已登录
		{
			// Loading runs off the main thread, so the splash can be drawn in the meantime.
			new Thread(new Runnable() {

				public void run() {
					EMChatManager.getInstance().loadAllConversations();
					EMGroupManager.getInstance().loadAllGroups();
				}
			}).start();

		} else {
			autoLogin();
		}

	}

	@Override
	protected void onDestroy() {
		if (navigateRunnable != null) {
			handler.removeCallbacks(navigateRunnable);
		}
		super.onDestroy();
	}

	private void autoLogin() {

		final String userId = UserIdProvider.getUserId();
		final String token = "YOUR_EASEMOB_PASSWORD";

		EMCallBack callback = new EMCallBack() {

			// Counts the failures reported to this callback; each autoLogin call creates a new
			// callback that starts at 0.
			int retryCount;

			@Override
			public void onSuccess() {
				ConfigManager.getInstance().setEasemobCheckToken("YOUR_EASEMOB_PASSWORD");
				ConfigManager.getInstance().setEasemobUserId(userId);
				ConfigManager.getInstance().setEasemobUserToken(token);
				ConfigManager.getInstance().save();
				AppUtils.currentToken = token;
			}

			@Override
			public void onError(int code, String message) {
				// Example: the first and second failures, with counts 1 and 2, each start account
				// creation on a new thread; from the third on, a tip shows only when the message
				// contains "frequently".
				retryCount++;
				if (retryCount < 3) {
					// A new install has no chat account yet: it is created, then logged in.
					new Thread(new CreateAccountRunnable(SplashActivity.this, userId, token,
							new CreateAccountCallback(SplashActivity.this, userId, token))).start();
				} else {
					if (message.contains("frequently")) {
						DialogManager.showTip(SplashActivity.this,
								"您的手机或网络异常，请联系系统管理员");
					}
				}

			}

			@Override
			public void onProgress(int progress, String status) {

			}
		};

		loginAsync(userId, token, callback);

	}

	/**
	 * Unlike the settings fragment's version, it does nothing when the client is already logged
	 * in.
	 */
	private void loginAsync(final String userId, final String password,
			final EMCallBack callback) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if (!EMChat.getInstance().isLoggedIn())// 未登录
				{
					EMChatManager.getInstance().login(userId,
							password, callback);

				}
			}
		};
		new Thread(r).start();
	}

	/**
	 * Starts a login with the given credentials from the calling thread; only success is handled,
	 * by storing the id and token.
	 */
	public void loginChat(String userId, String token) {

		EMChatManager.getInstance().login(userId,
				token, new EMCallBack() {

					@Override
					public void onSuccess() {
						ConfigManager.getInstance().setEasemobCheckToken(
								"YOUR_EASEMOB_PASSWORD");
						ConfigManager.getInstance().setEasemobUserId(userId);
						ConfigManager.getInstance().setEasemobUserToken(token);
						ConfigManager.getInstance().save();
						AppUtils.currentToken = token;
					}

					@Override
					public void onError(int code, String message) {

					}

					@Override
					public void onProgress(int progress, String status) {

					}

				});
	}
}
