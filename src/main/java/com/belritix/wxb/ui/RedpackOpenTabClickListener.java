/*
 * Handles the open-tab button. It logs an analytics event, opens main tab 2, and then dismisses
 * the dialog, which also marks the red pack as shown.
 */
package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.util.Navigator;

class RedpackOpenTabClickListener implements View.OnClickListener {
    final RedpackDialog dialog;

    RedpackOpenTabClickListener(RedpackDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.trackEvent(dialog.context, "57");

        Navigator.openMainTab(dialog.context, 2);
        dialog.dismiss();
    }
}
