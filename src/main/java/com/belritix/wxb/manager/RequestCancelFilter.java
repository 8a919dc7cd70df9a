/*
 * Selects queued requests to cancel on logout: every auto-relogin request and every login request
 * matches, whatever its tag.
 */
package com.belritix.wxb.manager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belritix.wxb.request.BaseAutoReloginRequest;
import com.belritix.wxb.request.LoginRequest;

/**
 * 匹配需要登录的请求和登录请求，用于取消
 */
class RequestCancelFilter implements RequestQueue.RequestFilter {

	final LoginManager manager;

	RequestCancelFilter(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean apply(Request<?> request) {
		return request instanceof BaseAutoReloginRequest || request instanceof LoginRequest;
	}
}
