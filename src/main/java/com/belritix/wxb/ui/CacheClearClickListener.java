/*
 * On each click, clears the app cache through CommonUtils using the settings fragment's context,
 * with no confirmation or feedback here.
 */
package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.util.CommonUtils;

class CacheClearClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    CacheClearClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.clearCache(fragment.context);
    }
}
