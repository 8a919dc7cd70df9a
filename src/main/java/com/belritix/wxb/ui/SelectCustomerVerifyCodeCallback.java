package com.belritix.wxb.ui;

import com.belritix.wxb.view.StringCallback;

/**
 * Receives a verification code and writes it into the customer-selection fragment's code input,
 * replacing any text already there.
 */
class SelectCustomerVerifyCodeCallback implements StringCallback {
    final FreeInsuranceSelectCustomerFragment fragment;

    SelectCustomerVerifyCodeCallback(FreeInsuranceSelectCustomerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(String verifyCode) {
        fragment.codeInput.setText(verifyCode);
    }
}
