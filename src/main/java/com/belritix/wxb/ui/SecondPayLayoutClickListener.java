package com.belritix.wxb.ui;

import android.view.View;

/**
 * The second channel's row picks it (the radios themselves take no clicks).
 */
class SecondPayLayoutClickListener implements View.OnClickListener {
    final PayActivity activity;

    SecondPayLayoutClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.secondPayRadio.setChecked(true);
        activity.firstPayRadio.setChecked(false);
    }
}
