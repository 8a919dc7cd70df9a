/*
 * Handles a failed automatic login: it clears the in-progress flag so later refreshes can run,
 * converts the Volley error to an ApiError, and passes that code and message to the manager.
 */
package com.belritix.wxb.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ApiResult;
import com.belritix.wxb.request.ErrorParser;

/**
 * 用于非人为操作的自动登录，调用完接口后的后续动作
 */
class LoginErrorListener implements Response.ErrorListener {

	final LoginManager manager;

	LoginErrorListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		manager.loggingIn.set(false);
		ApiError error = ErrorParser.parse(volleyError);
		manager.onLoginResult(new ApiResult(error.getCode(), error.getMessage()));
	}
}
