package com.belritix.wxb.ui;

import android.text.TextUtils;
import android.view.View;

import com.belritix.wxb.request.ChangePasswordRequest;
import com.belritix.wxb.util.CommonUtils;

/**
 * Click listener that validates the input and submits the password change
 */
class ModifyPasswordClickListener implements View.OnClickListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordClickListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String old = activity.oldPasswordInput.getText().toString();
        String newer = activity.newPasswordInput.getText().toString();
        String confirm = activity.confirmPasswordInput.getText().toString();
        if (TextUtils.isEmpty(newer)) {
            CommonUtils.showToast(activity.context, "密码不能为空");
        } else if (!newer.equals(confirm)) {
            CommonUtils.showToast(activity.context, "两次输入的密码不一致");
        } else {
            activity.showLoading();
            String pre = CommonUtils.digest(old);
            final String next = CommonUtils.digest(newer);
            ChangePasswordRequest request = new ChangePasswordRequest(activity.context,
                    pre, next,
                    new ModifyPasswordSuccessListener(this, next),
                    new ModifyPasswordErrorListener(this));
            request.setTag(activity);
            activity.requestQueue.add(request);
        }
    }
}
