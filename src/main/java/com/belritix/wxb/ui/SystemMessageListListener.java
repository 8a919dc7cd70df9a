/*
 * Merges a loaded batch of system messages into the fragment's list: it replaces the contents when
 * clearFirst is set and appends otherwise. The refresh indicator is ended first and the empty view
 * is updated last.
 */
package com.belritix.wxb.ui;

import java.util.ArrayList;

class SystemMessageListListener implements
		com.android.volley.Response.Listener<ArrayList<com.belritix.wxb.model.SystemMessage>> {

	final SystemMessageFragment fragment;
	final boolean clearFirst;

	SystemMessageListListener(SystemMessageFragment fragment,
			boolean clearFirst) {
		this.fragment = fragment;
		this.clearFirst = clearFirst;
	}

	@Override
	public void onResponse(ArrayList<com.belritix.wxb.model.SystemMessage> response) {
		fragment.listView.onRefreshComplete();
		// Example: with 10 messages shown and 5 received, the list holds 5 when clearFirst is set
		// and 15 otherwise.
		if (clearFirst) {
			fragment.messages.clear();
			fragment.messages.addAll(response);
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.messages.addAll(response);
			fragment.adapter.notifyDataSetChanged();
		}

		fragment.showEmptyView();
	}
}
