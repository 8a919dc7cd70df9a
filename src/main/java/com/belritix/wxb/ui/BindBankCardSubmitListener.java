/*
 * Validates the bank-card form in BindBankCardFragment and, when all three fields are filled,
 * sends a SetInsuraProfileRequest whose success and error listeners take over afterwards. The
 * success listener receives the same three values so that it can store them.
 */
package com.belritix.wxb.ui;

import android.text.TextUtils;
import android.view.View;

import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.request.SetInsuraProfileRequest;
import com.belritix.wxb.util.CommonUtils;

class BindBankCardSubmitListener implements View.OnClickListener {

    final BindBankCardFragment fragment;

    BindBankCardSubmitListener(BindBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent before validation, so every tap is counted, even one that
        // stops at an empty field.
        AnalyticsUtil.trackEvent(fragment.context, "60");
        String cardHolder = fragment.ownerNameEdit.getText().toString();
        // Fields are checked in form order and only the first empty one is reported, each with its
        // own toast.
        if (TextUtils.isEmpty(cardHolder)) {  // 持卡人姓名
            CommonUtils.showToast(fragment.context, "请输入持卡人姓名");
            return;
        }
        String cardNumber = fragment.cardNumberEdit.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {  // 银行卡号
            CommonUtils.showToast(fragment.context, "请输入银行卡号");
            return;
        }
        // The bank name is read from bankNameEdit, which BankCardSelectListener fills with the chosen
        // bank.
        final String bankName = fragment.bankNameEdit.getText().toString();
        if (TextUtils.isEmpty(bankName)) {  // 银行卡类型
            CommonUtils.showToast(fragment.context, "请选择开放银行");
            return;
        }

        SetInsuraProfileRequest request = new SetInsuraProfileRequest(fragment.context, cardHolder,
                cardNumber, bankName, null,
                new BindBankCardSuccessListener(BindBankCardSubmitListener.this, cardHolder, cardNumber, bankName),
                new BindBankCardErrorListener(BindBankCardSubmitListener.this));
        // Tagging with the fragment lets its pending requests be cancelled together with
        // requestQueue.cancelAll(fragment).
        request.setTag(fragment);
        fragment.requestQueue.add(request);
    }
}
