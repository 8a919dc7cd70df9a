/*
 * Logs the user out, shows a short exit toast and opens the main tab at index 0. The current
 * activity is finished only after that navigation has been started with the fragment's context.
 */
package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.Navigator;

class LogoutClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().logout();
        CommonUtils.showToast(fragment.context, "已退出");
        Navigator.openMainTab(fragment.context, 0);
        fragment.getActivity().finish();
    }
}
