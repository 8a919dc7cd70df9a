/*
 * Callback that receives every login result from the manager, success or failure.
 */
package com.belritix.wxb.manager;

import com.belritix.wxb.request.ApiResult;

/**
 * 监听登录状态变化
 */
public interface LoginStateListener {
	void onStateChanged(ApiResult result);
}
