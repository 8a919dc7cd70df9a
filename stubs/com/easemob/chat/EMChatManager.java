package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK's EMChatManager, the chat server being out of reach: accounts
 * and conversations live in memory. createAccountOnServer refuses an empty name or password
 * (-1025) and a taken name (-1015), the codes the app's LoginErrorRunnable knows; login checks
 * the password and calls back on the calling thread. A message sent by the logged-in user joins
 * the conversation with its receiver; a logged-out client sends nothing, as offline (-1001).
 */
public class EMChatManager {

	private static final int USER_ALREADY_EXISTS = -1015;
	private static final int ILLEGAL_USER_NAME = -1025;
	private static final int AUTHENTICATION_FAILED = -1005;
	private static final int NOT_LOGGED_IN = -1001;

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, String> accounts = new HashMap<String, String>();
	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
	volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void createAccountOnServer(String username, String password) throws EaseMobException {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			throw new EaseMobException(ILLEGAL_USER_NAME, "用户名或密码为空");
		}
		synchronized (accounts) {
			if (accounts.containsKey(username)) {
				throw new EaseMobException(USER_ALREADY_EXISTS, "用户已存在");
			}
			accounts.put(username, password);
		}
	}

	public void login(String username, String password, EMCallBack callback) {
		String known;
		synchronized (accounts) {
			known = accounts.get(username);
		}
		if (known == null || !known.equals(password)) {
			callback.onError(AUTHENTICATION_FAILED, "用户名或密码错误");
		} else {
			currentUser = username;
			callback.onSuccess();
		}
	}

	/** Conversations live in memory only, so there is nothing stored to load. */
	public void loadAllConversations() {
	}

	/** The conversation with the given user, empty until a message is sent to it. */
	public EMConversation getConversation(String username) {
		synchronized (conversations) {
			EMConversation conversation = conversations.get(username);
			if (conversation == null) {
				conversation = new EMConversation();
				conversations.put(username, conversation);
			}
			return conversation;
		}
	}

	public void sendMessage(EMMessage message, EMCallBack callback) {
		String user = currentUser;
		if (user == null) {
			callback.onError(NOT_LOGGED_IN, "未登录");
			return;
		}
		message.from = user;
		getConversation(message.getTo()).addMessage(message);
		callback.onSuccess();
	}
}
