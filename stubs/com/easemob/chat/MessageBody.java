package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's MessageBody: what a message carries (TextMessageBody).
 */
public abstract class MessageBody {
}
