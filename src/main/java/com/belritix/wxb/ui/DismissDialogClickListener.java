/*
 * Dismisses the ConfirmDialog it was built with when clicked; InsuranceErrorListener sets it on
 * that dialog's secondary button, so a tap closes the error message.
 */
package com.belritix.wxb.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final InsuranceErrorListener parent;

    final ConfirmDialog dialog;

    DismissDialogClickListener(InsuranceErrorListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
