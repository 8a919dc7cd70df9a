package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's EMMessage: a chat message from one user to another, with
 * its body and the time it was made.
 */
public class EMMessage {

	String from;
	final String to;
	final MessageBody body;
	final long msgTime = System.currentTimeMillis();

	EMMessage(String to, MessageBody body) {
		this.to = to;
		this.body = body;
	}

	/**
	 * A text message to the given user, sent from the user logged in when it is sent.
	 */
	public static EMMessage createTxtSendMessage(String content, String username) {
		return new EMMessage(username, new TextMessageBody(content));
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
