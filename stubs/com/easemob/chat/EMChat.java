package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's EMChat: whether a chat user is logged in (EMChatManager).
 */
public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().currentUser != null;
	}
}
