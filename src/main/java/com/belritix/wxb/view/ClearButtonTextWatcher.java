/*
 * Every finished edit of the field is passed on to its updateClearButton; the other two callbacks
 * are left empty.
 */
package com.belritix.wxb.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows EditTextWithClear's clear button while it holds text.
 */
class ClearButtonTextWatcher implements TextWatcher {

    final EditTextWithClear editText;

    ClearButtonTextWatcher(EditTextWithClear editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after the change is applied, so the check sees the new text.
        editText.updateClearButton();
    }
}
