/*
 * Callback run on logout, only when the manager was logged in.
 */
package com.belritix.wxb.manager;

/**
 * 监听用户退出
 */
public interface LogoutListener {
	public void onLogout();
}
