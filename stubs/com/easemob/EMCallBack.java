package com.easemob;

/**
 * Stand-in for the Easemob chat SDK's EMCallBack: told how a chat call ended.
 */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
