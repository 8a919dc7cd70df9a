package com.belritix.wxb.ui;

class SystemMessageErrorListener implements com.android.volley.w {

	final SystemMessageFragment fragment;

	SystemMessageErrorListener(SystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.android.volley.ac error) {
		fragment.listView.j();
		// The existing list is kept on error; only the empty-view check runs.
		fragment.showEmptyView();
	}
}
