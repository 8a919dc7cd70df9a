/*
 * Records that the red pack has been shown whenever the dialog is dismissed, then notifies
 * ConfigManager listeners of the change.
 */
package com.belritix.wxb.ui;

import android.content.DialogInterface;

import com.belritix.wxb.model.ConfigManager;

class RedpackDismissListener implements DialogInterface.OnDismissListener {
    final RedpackDialog dialog;

    RedpackDismissListener(RedpackDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ConfigManager manager = ConfigManager.getInstance();
        // The flag is set on every dismissal, whether or not the red pack was opened or claimed.
        manager.setRedpackShown(true);
        manager.notifyConfigChanged();
    }
}
