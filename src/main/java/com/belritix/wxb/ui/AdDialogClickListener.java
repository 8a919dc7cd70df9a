package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.util.Navigator;

class AdDialogClickListener implements View.OnClickListener {

    final AdDialog dialog;

    AdDialogClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.trackEvent(dialog.context, "66");
        String url = dialog.adInfo.getDestUrl();
        Navigator.openWebUrl(dialog.context, url);
        dialog.dismiss();
    }
}
