/*
 * Opens MessageActivity from the home fragment on click, starting it through the fragment and
 * leaving the current activity running.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

class HomeMessageClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeMessageClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
        fragment.startActivity(intent);
    }
}
