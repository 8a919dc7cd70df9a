/*
 * Clears the text of its EditTextWithClear whenever the attached view is clicked, by setting that
 * text to null.
 */
package com.belritix.wxb.view;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final EditTextWithClear editText;

    ClearTextClickListener(EditTextWithClear editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText(null);
    }
}
