package com.belritix.wxb.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AtMeRefreshListener implements com.handmark.pulltorefresh.library.n<ListView> {
    final AtMeFragment fragment;

    AtMeRefreshListener(AtMeFragment fragment) {
        super();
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
