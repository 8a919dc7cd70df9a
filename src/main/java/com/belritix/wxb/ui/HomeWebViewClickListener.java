/*
 * Opens WebViewActivity from the home fragment on click, with no extras, so the activity starts
 * with its default content.
 */
package com.belritix.wxb.ui;

import android.content.Intent;
import android.view.View;

class HomeWebViewClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeWebViewClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        fragment.startActivity(intent);
    }
}
