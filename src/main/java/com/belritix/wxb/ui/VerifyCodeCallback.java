/*
 * Receives a verification code and writes it into the red-pack dialog's code field, replacing
 * whatever the user typed.
 */
package com.belritix.wxb.ui;

import com.belritix.wxb.view.StringCallback;

class VerifyCodeCallback implements StringCallback {
    final SendVerifyCodeClickListener parent;

    VerifyCodeCallback(SendVerifyCodeClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResult(String verifyCode) {
        parent.dialog.codeEdit.setText(verifyCode);
    }
}
