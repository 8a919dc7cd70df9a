/*
 * Subclasses TypeToken so Gson can read ArrayList<SystemMessage> at runtime; outer is only stored.
 */
package com.belritix.wxb.request;

import com.google.gson.reflect.TypeToken;
import com.belritix.wxb.model.SystemMessage;

import java.util.ArrayList;

class MessageListTypeToken extends TypeToken<ArrayList<SystemMessage>> {
	final MessageListRequest outer;

	MessageListTypeToken(MessageListRequest outer) {
		this.outer = outer;
	}
}
