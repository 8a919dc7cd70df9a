/*
 * Process-wide holder of the private SharedPreferences file "saveInfo" for the current username.
 * init must run before getInstance, which otherwise throws; later init calls keep the first
 * instance. The preferences and a single editor are static and shared, so a value staged by
 * cacheUsername is written by the next commit on that editor, such as the one in saveUsername.
 */
package com.belritix.wxb.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {

	private static SessionPrefs prefs = null;

	private static SharedPreferences preferences;

	private static SharedPreferences.Editor editor;

	private static String usernameKey = "SHARED_KEY_CURRENTUSER_USERNAME";
	
	
	private static String pendingUsernameKey = "SHARED_KEY_CURRENTUSER_PENDING_USERNAME";

	private SessionPrefs(Context context) {
		preferences = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * must call {@link #init(Context)} first, or it will throw exception
	 */
	public synchronized static SessionPrefs getInstance() {
		if (null == prefs) {
			throw new RuntimeException("please init first!");
		}
		return prefs;
	}

	public synchronized static void init(Context context) {
		if (null == prefs) {
			prefs = new SessionPrefs(context);
		}
	}

	/**
	 * 保存用户名
	 * 
	 * @param username
	 */
	public void saveUsername(String username) {
		editor.putString(usernameKey, username); // 键值对的形式保存用户信息
		// commit writes to storage synchronously on the calling thread.
		editor.commit();
	}

	public void cacheUsername(String username) {
		editor.putString(pendingUsernameKey, username);
	}
}
