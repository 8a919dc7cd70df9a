/*
 * Back button handler that BaseActivity attaches in setContentView; a click acts like the system
 * back key by calling onBackPressed.
 */
package com.belritix.wxb.ui.base;

import android.view.View;

class ActivityBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
