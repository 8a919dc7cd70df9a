/*
 * Dismisses its RedpackDialog when the close view is clicked, which also fires the dialog's
 * dismiss listener.
 */
package com.belritix.wxb.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RedpackDialog dialog;

    CloseClickListener(RedpackDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
