/*
 * Lists system messages in a pull-to-refresh list that loads pages of 20 through
 * MessageListRequest. Page 0 loads when the view is inflated, and again whenever the tab becomes
 * visible or a login arrives; a logout clears the adapter. Separate listener classes handle the
 * refresh gestures, the results and the errors. Requests are tagged with the fragment and
 * cancelled when its view is destroyed.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.adapter.SystemMessageAdapter;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.LoginState;
import com.belritix.wxb.model.SystemMessage;
import com.belritix.wxb.request.MessageListRequest;
import com.belritix.wxb.ui.base.BaseActivity;
import com.belritix.wxb.ui.base.BaseTabFragment;
import com.belritix.wxb.util.DialogManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class SystemMessageFragment extends BaseTabFragment {

	PullToRefreshListView listView;
	SystemMessageAdapter adapter;
	ArrayList<SystemMessage> messages = new ArrayList<SystemMessage>();
	private RequestQueue requestQueue;

	public SystemMessageFragment() {
		super(R.layout.fragment_system_message);
	}

	@Override
	protected void onViewInflated(View view, Bundle savedInstanceState) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.list_system_message);

		requestQueue = MyApplication.getRequestQueue(); 

		// BOTH allows pulling from both the start and the end of the list.
		listView.setMode(Mode.BOTH);

		adapter = new SystemMessageAdapter(context, messages);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new SystemMessageRefreshListener(this));

		// Loads page 0 before registering on the EventBus.
		loadMessages(true);

		EventBus.getDefault().register(this);

	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		if (requestQueue != null) {
			requestQueue.cancelAll(this);
		}
		super.onDestroyView();
	}

	@Subscribe
	public void onEvent(LoginState state) {

		if (LoginManager.getInstance().isLoggedIn()) {
			refreshIfVisible();
		} else {
			adapter.clear();
		}
	}

	/**
	 * With clear set it asks for page 0; without it, for the page after those already held. When
	 * logged out, it ends the refresh spinner and shows the empty view without sending a request.
	 */
	void loadMessages(final boolean clear) {

		if (!LoginManager.getInstance().isLoggedIn()) {
			listView.onRefreshComplete();
			showEmptyView();
			return;
		}

		// Example: with 40 messages held, a non-clearing load asks for page 2; with 45, ceil of
		// 2.25 gives page 3.
		int pageIndex = clear ? 0 : getPageCount();

		MessageListRequest request = new MessageListRequest(
				context, pageIndex, 20,
				new SystemMessageListListener(this, clear), new SystemMessageErrorListener(this));
		request.setTag(this);
		requestQueue.add(request);
	}

	/**
	 * Pages held, rounding a partial page up: 0 messages give 0, 1 to 20 give 1, and 21 give 2.
	 * Dividing by 20.0 keeps the fraction for ceil.
	 */
	private int getPageCount() {

		return (int) Math.ceil(messages.size() / 20.0);
	}

	/**
	 * Inflates and installs the empty view only when there are no messages, and only once.
	 */
	final void showEmptyView() {
		if (messages.size() <= 0) {
			if (listView.getRefreshableView().getEmptyView() == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View emptyView = inflater.inflate(R.layout.empty_system_message, listView,
						false);
				listView.setEmptyView(emptyView);
				TextView tv = (TextView) emptyView.findViewById(R.id.text_empty);
				tv.setText("当前没有消息");
			}
		}
	}

	private void refreshIfVisible() {
		// listView is null until the view is inflated, and setUserVisibleHint can be called
		// earlier, so loading is skipped then.
		if (listView != null && getUserVisibleHint()) {
			loadMessages(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		refreshIfVisible();
	}
}
