/*
 * Posted by BaseTabFragment to make its ViewStub visible, which inflates the tab layout on the
 * first call.
 */
package com.belritix.wxb.ui.base;

import android.view.View;

class TabShowRunnable implements Runnable {
    final BaseTabFragment fragment;

    TabShowRunnable(BaseTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stub.setVisibility(View.VISIBLE);
    }
}
