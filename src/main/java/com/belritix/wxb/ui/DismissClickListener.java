/*
 * Closes a ConfirmDialog when its button is clicked. It also holds the error listener that built
 * the dialog.
 */
package com.belritix.wxb.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final InsuranceSelectErrorListener listener;
    final ConfirmDialog dialog;

    DismissClickListener(InsuranceSelectErrorListener listener, ConfirmDialog dialog) {
        super();
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is touched here; the stored listener is not used on click.
        dialog.dismiss();
    }
}
