package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's EMGroupManager. Groups live in memory only, so there is
 * nothing stored to load.
 */
public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}
}
