/*
 * On a successful verification-SMS request, which carries no response body, shows an
 * auto-dismissing dialog telling the user the verification code has been sent.
 */
package com.belritix.wxb.view;

import com.android.volley.Response;
import com.belritix.wxb.ui.AutoDismissDialog;

class VerifySmsSuccessListener implements Response.Listener<Void> {

    final GetVerifySmsButton button;

    VerifySmsSuccessListener(GetVerifySmsButton button) {
        this.button = button;
    }

    @Override
    public void onResponse(Void response) {
        AutoDismissDialog dialog = new AutoDismissDialog(button.getContext());
        dialog.show();
        dialog.setMessage("验证码已发送");
    }
}
