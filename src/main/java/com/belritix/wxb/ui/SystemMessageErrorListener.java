/*
 * On a failed system-message request, stops the pull-to-refresh indicator and lets the fragment
 * update its empty view. The current list is kept as it is.
 */
package com.belritix.wxb.ui;

class SystemMessageErrorListener implements com.android.volley.Response.ErrorListener {

	final SystemMessageFragment fragment;

	SystemMessageErrorListener(SystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		fragment.listView.onRefreshComplete();
		fragment.showEmptyView();
	}
}
