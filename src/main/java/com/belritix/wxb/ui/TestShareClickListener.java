package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.util.ShareHelper;

class TestShareClickListener implements View.OnClickListener {

	final TestActivity activity;

	TestShareClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Test share with fixed text and URLs, and a null last argument.
		ShareHelper.shareToAll(activity, "测试", "description", "http://www.baidu.com", "http://www.umeng.com/images/bgs/home/logo-gray.png", null);
	}
}
