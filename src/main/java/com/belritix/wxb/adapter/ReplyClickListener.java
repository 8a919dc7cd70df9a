/*
 * Opens SubmitCommentActivity to answer one CommentMessage. It passes the product id as extra_iid
 * and the numeric comment id, turned into a string, as extra_reply_id, and starts the activity
 * from the adapter's context.
 */
package com.belritix.wxb.adapter;

import android.content.Intent;
import android.view.View;

import com.belritix.wxb.model.CommentMessage;
import com.belritix.wxb.ui.SubmitCommentActivity;

/**
 * The reply button of a reply to me: writes an answer to that reply.
 */
class ReplyClickListener implements View.OnClickListener {
	final AtMessageAdapter adapter;
	final CommentMessage item;

	ReplyClickListener(AtMessageAdapter adapter, CommentMessage item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, SubmitCommentActivity.class);
		intent.putExtra("extra_iid", item.getIid());
		intent.putExtra("extra_reply_id", String.valueOf(item.getCommentId()));
		adapter.context.startActivity(intent);
	}
}
