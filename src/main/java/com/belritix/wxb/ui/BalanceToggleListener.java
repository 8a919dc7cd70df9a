package com.belritix.wxb.ui;

import android.widget.CompoundButton;

/**
 * Using the balance or not changes the price: it is asked again.
 */
class BalanceToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PayActivity activity;

    BalanceToggleListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.askPrice(false);
    }
}
