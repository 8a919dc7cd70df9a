/*
 * Bridges pull-to-refresh gestures on a ListView to AtMeFragment.loadMessages, passing true on a
 * pull-down and false on a pull-up. The flag is the only difference between the two gestures.
 */
package com.belritix.wxb.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AtMeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AtMeFragment fragment;

    AtMeRefreshListener(AtMeFragment fragment) {
        super();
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
