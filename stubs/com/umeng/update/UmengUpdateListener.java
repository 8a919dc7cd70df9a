package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UmengUpdateListener: told the result of an update check.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
