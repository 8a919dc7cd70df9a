package com.belritix.wxb.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the history, pulling up at its end loads the next page.
 */
class BalanceDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BalanceDetailActivity activity;

    BalanceDetailRefreshListener(BalanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(false);
    }
}
