/*
 * Back button handler that passes a click to onBackPressed of the BaseFragmentActivity it holds,
 * acting like the system back key.
 */
package com.belritix.wxb.ui.base;

import android.view.View;

class FragmentBackClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    FragmentBackClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
