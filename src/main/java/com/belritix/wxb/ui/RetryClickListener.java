package com.belritix.wxb.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PayActivity activity;

    RetryClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrder();
    }
}
