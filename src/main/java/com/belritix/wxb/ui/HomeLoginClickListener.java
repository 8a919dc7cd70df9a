/*
 * Opens LoginActivity from the home fragment on click, starting it through the fragment and
 * leaving the current activity in place.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

class HomeLoginClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeLoginClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
