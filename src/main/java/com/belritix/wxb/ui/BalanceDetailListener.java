package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.model.CoinRecord;

import java.util.ArrayList;

/**
 * A page of the balance history: a refresh replaces the rows, a next page adds to them.
 */
class BalanceDetailListener implements Response.Listener<ArrayList<CoinRecord>> {
    final BalanceDetailActivity activity;
    final boolean isRefresh;

    BalanceDetailListener(BalanceDetailActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(ArrayList<CoinRecord> records) {
        activity.listView.onRefreshComplete();
        if (isRefresh) {
            activity.items.clear();
        }
        activity.items.addAll(records);
        activity.adapter.notifyDataSetChanged();
    }
}
