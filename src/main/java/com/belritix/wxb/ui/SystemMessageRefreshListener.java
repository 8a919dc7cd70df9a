package com.belritix.wxb.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh handler for system messages. Each direction reloads with a different flag.
 */
class SystemMessageRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {

	final SystemMessageFragment fragment;

	SystemMessageRefreshListener(SystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(true);
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(false);
	}
}
