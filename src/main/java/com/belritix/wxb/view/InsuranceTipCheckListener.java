/*
 * Records an analytics event on every change of the tip toggle, then shows the tip view's web view
 * when the toggle is checked and sets it to GONE, taking it out of the layout, when unchecked.
 */
package com.belritix.wxb.view;

import android.view.View;
import android.widget.CompoundButton;

import com.belritix.wxb.model.AnalyticsUtil;

class InsuranceTipCheckListener implements CompoundButton.OnCheckedChangeListener {

    final InsuranceTipView tipView;

    InsuranceTipCheckListener(InsuranceTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsUtil.trackEvent(tipView.context, "45");
        if (isChecked) {
            tipView.webView.setVisibility(View.VISIBLE);
        } else {
            tipView.webView.setVisibility(View.GONE);
        }
    }
}
