package com.belritix.wxb.ui;

import android.content.DialogInterface;

import com.belritix.wxb.model.ConfigManager;

class AdDialogDismissListener implements DialogInterface.OnDismissListener {

    final AdDialog dialog;

    AdDialogDismissListener(final AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ConfigManager manager = ConfigManager.getInstance();
        manager.setAdShown(true);
        manager.notifyConfigChanged();
    }
}
