package com.belritix.wxb.ui;

import com.belritix.wxb.view.StringCallback;

class TitleTextListener implements StringCallback {
    final FreeInsuranceSelectCustomerFragment fragment;

    TitleTextListener(FreeInsuranceSelectCustomerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(String verifyCode) {
        fragment.codeInput.setText(verifyCode);
    }
}
