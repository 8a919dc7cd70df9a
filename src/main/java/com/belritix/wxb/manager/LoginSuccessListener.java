/*
 * Handles a successful automatic login: it clears the in-progress flag, stores the returned token
 * in the current session, then reports success so the manager marks itself logged in.
 */
package com.belritix.wxb.manager;

import com.android.volley.Response;
import com.belritix.wxb.request.ApiResult;
import com.belritix.wxb.request.TokenResult;

/**
 * 用于非人为操作的自动登录，调用完接口后的后续动作
 */
class LoginSuccessListener implements Response.Listener<TokenResult> {

	final LoginManager manager;

	LoginSuccessListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(TokenResult tokenResult) {
		manager.loggingIn.set(false);
		manager.session.setToken(tokenResult.getToken());
		manager.onLoginResult(new ApiResult());
	}
}
