package com.belritix.wxb.ui;

import android.view.View;

/**
 * Reloads the invite code on click
 */
class MarketBindRetryListener implements View.OnClickListener {

    final MarketBindActivity activity;

    MarketBindRetryListener(MarketBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadInviteCode();
    }
}
