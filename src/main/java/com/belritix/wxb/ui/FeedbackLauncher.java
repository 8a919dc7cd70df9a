/*
 * Starts FeedbackActivity from the settings fragment. It passes retryCount as the img_selected
 * extra and tabIndex as message_to, the same two extras LoginCheckClickListener reads.
 */
package com.belritix.wxb.ui;

import android.content.Intent;

class FeedbackLauncher implements Runnable {

    final SettingsFragment fragment;

    FeedbackLauncher(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startActivity(new Intent(fragment.getActivity(),
                FeedbackActivity.class).putExtra("img_selected",
                fragment.retryCount).putExtra("message_to", fragment.tabIndex));
    }
}
