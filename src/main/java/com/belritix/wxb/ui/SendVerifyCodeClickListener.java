/*
 * Handles the red-pack dialog's get-code button. For a valid phone number, it starts the button's
 * countdown and sets the callback that fills the code field. Otherwise it shows a toast and
 * highlights the phone form.
 */
package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.util.CommonUtils;

class SendVerifyCodeClickListener implements View.OnClickListener {

    final RedpackDialog dialog;

    SendVerifyCodeClickListener(RedpackDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        final String phone = dialog.phoneEdit.getText().toString();
        if (!CommonUtils.isValidPhone(phone)) {
            CommonUtils.showToast(dialog.context, "请输入正确的手机号");
            CommonUtils.highlightError(dialog.phoneLayout);
        } else {
            // startCountdown receives the validated phone number; the code arrives later through
            // the listener set next.
            dialog.verifyButton.startCountdown(phone);
            dialog.verifyButton.setVerifyCodeListener(new VerifyCodeCallback(this));
        }
    }
}
