/*
 * Subclasses TypeToken so Gson can read ArrayList<Comment> at runtime; outer is only stored.
 */
package com.belritix.wxb.request;

import com.google.gson.reflect.TypeToken;
import com.belritix.wxb.model.Comment;

import java.util.ArrayList;

class TopCommentsTypeToken extends TypeToken<ArrayList<Comment>> {
	final TopCommentsRequest outer;

	TopCommentsTypeToken(TopCommentsRequest outer) {
		this.outer = outer;
	}
}
