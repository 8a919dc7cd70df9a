/*
 * Maps the two pull gestures of the message list to loadMessages. Pulling down passes true and
 * pulling up passes false.
 */
package com.belritix.wxb.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SystemMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final SystemMessageFragment fragment;

	SystemMessageRefreshListener(SystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(false);
	}
}
