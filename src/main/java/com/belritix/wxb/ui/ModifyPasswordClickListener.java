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
        String oldPassword = activity.oldPasswordInput.getText().toString();
        String newPassword = activity.newPasswordInput.getText().toString();
        String confirm = activity.confirmPasswordInput.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            CommonUtils.showToast(activity.context, "密码不能为空");
        } else if (!newPassword.equals(confirm)) {
            CommonUtils.showToast(activity.context, "两次输入的密码不一致");
        } else {
            activity.showLoading();
            String oldDigest = CommonUtils.digest(oldPassword);
            final String newDigest = CommonUtils.digest(newPassword);
            ChangePasswordRequest request = new ChangePasswordRequest(activity.context,
                    oldDigest, newDigest,
                    new ModifyPasswordSuccessListener(this, newDigest),
                    new ModifyPasswordErrorListener(this));
            request.setTag(activity);
            activity.requestQueue.add(request);
        }
    }
}
