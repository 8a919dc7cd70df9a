/*
 * Validates the red-pack registration form and sends a register request. The phone must pass
 * isValidPhone and the code must be non-empty. Checks run in that order, and only the first
 * failing field gets a toast and highlight. The invite code is optional, and the password is
 * generated here rather than typed.
 */
package com.belritix.wxb.ui;

import android.text.TextUtils;
import android.view.View;

import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.request.RegisterRequest;
import com.belritix.wxb.util.CommonUtils;

class RedpackSubmitClickListener implements View.OnClickListener {
    final RedpackDialog dialog;

    RedpackSubmitClickListener(RedpackDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The analytics event is logged on every click, even when validation then fails.
        AnalyticsUtil.trackEvent(dialog.context, "56");

        final String phoneNumber = dialog.phoneEdit.getText().toString();
        if (!CommonUtils.isValidPhone(phoneNumber)) {
            CommonUtils.showToast(dialog.context, "请输入正确的手机号");
            CommonUtils.highlightError(dialog.phoneLayout);
        } else {
            final String code = dialog.codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                CommonUtils.showToast(dialog.context, "请输入验证码");
                CommonUtils.highlightError(dialog.codeEdit);
            } else {
                // An empty invite code is sent as an empty string.
                String inviteCode = dialog.inviteEdit.getText().toString();
                // A digest of a random seed serves as the account password. The same value goes to
                // the response listener so the login uses it.
                String password = CommonUtils.digest(CommonUtils.randomSeed());
                RegisterRequest request = new RegisterRequest(dialog.context, phoneNumber, code, password,
                    inviteCode, new RedpackSubmitResponseListener(this, phoneNumber, password),
                    new RedpackSubmitErrorListener(this));
                // Tagged with the context, not the dialog, so the dialog's cancelAll(this) on
                // detach does not cover this request.
                request.setTag(dialog.context);
                dialog.requestQueue.add(request);
            }
        }
    }
}
