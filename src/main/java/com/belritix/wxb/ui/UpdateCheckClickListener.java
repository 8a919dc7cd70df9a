/*
 * Sends an analytics event, then forces an update check through UmengUpdateAgent; results reach
 * UpdateResponseListener.
 */
package com.belritix.wxb.ui;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.belritix.wxb.model.AnalyticsUtil;

class UpdateCheckClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    UpdateCheckClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.trackEvent(fragment.context, "29");
        // The response listener is created and registered only on the first click and reused after
        // that, so repeated clicks do not register new listeners.
        if (fragment.updateListener == null) {
            fragment.updateListener = new UpdateResponseListener(this);
            UmengUpdateAgent.setUpdateListener(fragment.updateListener);
        }
        UmengUpdateAgent.forceUpdate(fragment.context);
    }


}
