/*
 * Click handler for the OK button of the dialog shown when payment polling gives up. It dismisses
 * the dialog and then finishes the bridge's activity.
 */
package com.belritix.wxb;

import android.view.View;

import com.belritix.wxb.ui.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener {
    final PaymentPollListener parent;
    final ConfirmDialog dialog;

    DialogDismissListener(PaymentPollListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.bridge.activity.finish();
    }
}
