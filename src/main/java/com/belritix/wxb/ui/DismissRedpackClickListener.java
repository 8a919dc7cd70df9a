/*
 * Closes the red-pack dialog when its action text is clicked, reaching the dialog through the
 * reveal listener.
 */
package com.belritix.wxb.ui;

import android.view.View;

class DismissRedpackClickListener implements View.OnClickListener {
    final RedpackRevealClickListener parent;

    DismissRedpackClickListener(RedpackRevealClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.dialog.dismiss();
    }
}
