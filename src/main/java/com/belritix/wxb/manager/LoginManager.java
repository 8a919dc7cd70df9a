/*
 * Keeps the app's single login session and logged-in state, and tells listeners and the event bus
 * about changes. The login methods build or update the session UserInfo and store config. The
 * token paths then report success at once, while the account path sends a LoginRequest through
 * refreshLogin, whose success and error listeners call back into onLoginResult. The loggingIn
 * flag, shared with those listeners, allows one login request at a time; logout clears the session
 * and cancels pending login-bound requests.
 */
package com.belritix.wxb.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.ApiResult;
import com.belritix.wxb.request.LoginRequest;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 登录管理，保存用户信息，提供登录和退出方法
 */
@SuppressWarnings("UnusedDeclaration")
public class LoginManager {

	private final static String LOG_TAG = LoginManager.class.getSimpleName();

	private static LoginManager instance;
	// 防止重复发起登录
	AtomicBoolean loggingIn = new AtomicBoolean(false);
	private Context context;
	private List<LoginStateListener> loginListeners = new CopyOnWriteArrayList<LoginStateListener>();
	private List<LogoutListener> logoutListeners = new CopyOnWriteArrayList<LogoutListener>();
	/**
	 * Set only by a successful onLoginResult and cleared by logout; a session can exist while this
	 * is false.
	 */
	private boolean loggedIn;
	// 当前登录用户信息
	UserInfo session;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	private LoginManager() {
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setSession(UserInfo session) {
		this.session = session;
	}

	public void addLoginListener(LoginStateListener listener) {
		loginListeners.add(listener);
	}

	public void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	/**
	 * Replaces the session, posts it and logs in with it (refreshLogin): the server's answer
	 * brings the token and marks the manager logged in.
	 */
	public void loginWithAccount(String account, String password) {
		session = new UserInfo();
		// A non-numeric account throws NumberFormatException here, leaving the fresh UserInfo in
		// session and sending no request.
		session.setUid(Long.parseLong(account));
		session.setPassword(password);
		// 2: 账号密码登录
		session.setLoginType(2);
		ConfigManager.getInstance().notifyConfigChanged();
		EventBus.getDefault().post(session);
		// The session is posted before the server answers; logged-in state changes only when the
		// request's listener calls onLoginResult.
		refreshLogin();
	}

	/**
	 * Accepts the given token without a server call: the session is marked logged in first, then
	 * posted.
	 */
	public void loginWithToken(long uid, String token, String secret, String password) {
		session = new UserInfo();
		session.setUid(uid);
		session.setToken(token);
		session.setPassword(password);
		// 1: token登录
		session.setLoginType(1);
		// 用于自动登录（token验证方式）
		session.setSecret(secret);
		ConfigManager.getInstance().notifyConfigChanged();
		// token登录成功
		onLoginResult(new ApiResult());
		EventBus.getDefault().post(session);
	}

	/**
	 * Unlike the two login methods, this keeps an existing UserInfo object, so its other fields
	 * survive; the login type becomes token.
	 */
	public void updateLogin(long uid, String secret, String password, String token) {
		if (session == null) {
			session = new UserInfo();
		}
		session.setUid(uid);
		session.setSecret(secret);
		session.setPassword(password);
		session.setToken(token);
		session.setLoginType(1);
		ConfigManager.getInstance().notifyConfigChanged();
		// 登录成功
		onLoginResult(new ApiResult());
		EventBus.getDefault().post(session);
	}

	public void removeLoginListener(LoginStateListener listener) {
		loginListeners.remove(listener);
	}

	public void removeLogoutListener(LogoutListener listener) {
		logoutListeners.remove(listener);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public UserInfo getSession() {
		return session;
	}

	/**
	 * Always clears the session; cancellation, listeners and the Logout event run only when the
	 * manager was logged in, so a second call only clears.
	 */
	public void logout() {
		// 记录下最后一次token，用于自动登录验证
		if (session != null && session.getLoginType() == 1) {
			ConfigManager.getInstance().setLastSecret(session.getSecret());
		}
		// 清空session（退出登录时清空）
		session = null;
		ConfigManager.getInstance().notifyConfigChanged();

		// 如果是登录状态，执行退出的后续动作
		if (loggedIn) {
			boolean event = loggedIn;
			// Cleared before listeners run, so isLoggedIn already returns false inside onLogout.
			loggedIn = false;

			// 取消需要登录的请求和登录请求
			MyApplication.getRequestQueue().cancelAll(new RequestCancelFilter(this));

			for (LogoutListener listener : logoutListeners) {
				listener.onLogout();
			}

			if (event) {
				EventBus.getDefault().post(LoginState.Logout);
			}
		}
	}

	/**
	 * Every result reaches the login listeners. Only a change from false to true posts Logined, so
	 * repeated successes post once. Codes 102 and 103 log out first, so listeners see the cleared
	 * session.
	 */
	void onLoginResult(ApiResult apiResult) {
		boolean event = false;
		if (apiResult.isSuccess()) {
			// 登录成功，保持登录状态
			event = !loggedIn;
			loggedIn = true;
		} else if (apiResult.getCode() == 103
				|| apiResult.getCode() == 102) {
			logout();
		}

		for (LoginStateListener listener : loginListeners) {
			listener.onStateChanged(apiResult);
		}
		if (event) {
			EventBus.getDefault().post(LoginState.Logined);
		}
	}

	/**
	 * 刷新登录（使用[上次]登录时缓存的用户名密码Session）
	 */
	public void refreshLogin() {
		// 验证[上次]是否登录过
		if (session != null) {
			// 执行登录
			String key = null;
			int loginType = session.getLoginType();
			// Type 1 logs in with the stored secret and type 2 with the uid as text (uid 12345
			// gives key "12345"); any other type leaves key null and sends nothing.
			if (loginType == 1) {
				key = session.getSecret();
			} else if (loginType == 2) {
				key = String.valueOf(session.getUid());
			}
			if (!TextUtils.isEmpty(key)) {
				// 正在登录时不重复发起
				if (loggingIn.get()) {
					Log.d(LOG_TAG, "is logining!");
				} else {
					// Set before queuing; the success or error listener clears it, so a second
					// refreshLogin in the meantime only logs.
					loggingIn.set(true);
					LoginRequest request = new LoginRequest(context, loginType, key, session.getPassword(),
							new LoginSuccessListener(this), new LoginErrorListener(this));
					RequestQueue queue = MyApplication.getRequestQueue();
					// Tagging with the manager also lets Volley cancel this request by tag.
					request.setTag(this);
					queue.add(request);
				}
			}
		}
	}
}
