/*
 * Lists one product's comments with two chained requests. TopCommentsRequest's listener replaces
 * the adapter contents with the top comments and only then sends CommentListRequest, whose
 * listener appends the comments not already shown as top. The button and the rows both go through
 * writeComment to SubmitCommentActivity, and a RESULT_OK coming back runs the whole load again.
 * Both requests carry the activity as their tag and share its onErrorResponse, and onDestroy
 * cancels them by that tag.
 */
package com.belritix.wxb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.Comment;
import com.belritix.wxb.request.CommentListRequest;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.request.TopCommentsRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.Navigator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The comments of product "extra_iid": its top comments, then the others (the server's latest
 * page). The button writes a comment, a row replies to that comment; either reloads the list once
 * sent.
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Response.ErrorListener {

	private String iid;
	private ArrayAdapter<Comment> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		iid = getIntent().getStringExtra("extra_iid");
		// Resource 0 is never used, because getView inflates item_comment itself.
		adapter = new ArrayAdapter<Comment>(this, 0) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Rows are recycled, so every field, including the picture's visibility, is set
				// again for each position.
				if (view == null) {
					view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
				}
				Comment comment = getItem(position);
				// A comment without a user shows an empty name; top comments get a fixed marker
				// before it.
				String user = comment.getCommentUser() == null ? "" : comment.getCommentUser().getNickName();
				((TextView) view.findViewById(R.id.comment_user)).setText(comment.isTop() ? "[置顶] " + user : user);
				((TextView) view.findViewById(R.id.comment_content)).setText(comment.getComment());
				ImageView picture = (ImageView) view.findViewById(R.id.comment_pic);
				picture.setVisibility(TextUtils.isEmpty(comment.getPicture()) ? View.GONE : View.VISIBLE);
				ImageLoader.getInstance().displayImage(comment.getPicture(), picture);
				return view;
			}
		};
		ListView listView = (ListView) findViewById(R.id.comment_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.btn_comment).setOnClickListener(this);
		loadComments();
	}

	private void loadComments() {
		TopCommentsRequest request = new TopCommentsRequest(this, iid, new Response.Listener<ArrayList<Comment>>() {
			@Override
			public void onResponse(ArrayList<Comment> top) {
				// Clearing waits until the top comments arrive, so a failed first request leaves
				// the old list on screen.
				adapter.clear();
				adapter.addAll(top);
				// Sent only after the top comments are in the adapter, so that isTop can see them.
				CommentListRequest all = new CommentListRequest(context, iid, 0, new Response.Listener<ArrayList<Comment>>() {
					@Override
					public void onResponse(ArrayList<Comment> comments) {
						for (Comment comment : comments) {
							// Example: with top comment 7 shown, a page holding 7 and 8 appends
							// only 8.
							if (!isTop(comment.getId())) {
								adapter.add(comment);
							}
						}
					}
				}, CommentListActivity.this);
				all.setTag(CommentListActivity.this);
				MyApplication.getRequestQueue().add(all);
			}
		}, this);
		request.setTag(this);
		MyApplication.getRequestQueue().add(request);
	}

	/**
	 * Scans the rows one by one; only rows flagged top count, so an ordinary row with the same id
	 * does not match.
	 */
	private boolean isTop(long id) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).isTop() && adapter.getItem(i).getId() == id) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failure in either request shows the parsed message, and the list keeps whatever was
		// loaded so far.
		CommonUtils.showToast(this, ErrorParser.parse(error).getMessage());
	}

	@Override
	public void onClick(View v) {
		writeComment(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's comment id becomes the reply target; the button passes null for a new comment.
		writeComment(String.valueOf(adapter.getItem(position).getId()));
	}

	/** Commenting needs a session: without one the login screen comes first. */
	private void writeComment(String replyId) {
		Intent intent = new Intent(this, SubmitCommentActivity.class).putExtra("extra_iid", iid)
				.putExtra("extra_reply_id", replyId);
		if (LoginManager.getInstance().isLoggedIn()) {
			startActivityForResult(intent, 1);
		} else {
			Navigator.openLoginThen(this, intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; RESULT_OK alone reloads both lists.
		if (resultCode == Activity.RESULT_OK) {
			loadComments();
		}
	}

	@Override
	protected void onDestroy() {
		MyApplication.getRequestQueue().cancelAll(this);
		super.onDestroy();
	}
}
