package com.belritix.wxb.ui;

import android.view.View;

/**
 * The first channel's row picks it (the radios themselves take no clicks).
 */
class FirstPayLayoutClickListener implements View.OnClickListener {
    final PayActivity activity;

    FirstPayLayoutClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firstPayRadio.setChecked(true);
        activity.secondPayRadio.setChecked(false);
    }
}
