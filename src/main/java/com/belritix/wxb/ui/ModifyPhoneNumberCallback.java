package com.belritix.wxb.ui;

import com.belritix.wxb.view.StringCallback;

class ModifyPhoneNumberCallback implements StringCallback {

    final ModifyPhoneNumberActivity activity;

    ModifyPhoneNumberCallback(ModifyPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.codeInput.setText(result);
    }
}
