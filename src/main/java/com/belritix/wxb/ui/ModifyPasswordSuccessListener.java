package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.util.CommonUtils;

/**
 * Response Listener for changing password
 */
class ModifyPasswordSuccessListener implements Response.Listener<Void> {

    final ModifyPasswordClickListener parent;
    final String newPassword;

    ModifyPasswordSuccessListener(ModifyPasswordClickListener parent, String newPassword) {
        this.parent = parent;
        this.newPassword = newPassword;
    }

    @Override
    public void onResponse(Void response) {
        parent.activity.hideLoading();
        LoginManager.getInstance().getSession().setPassword(newPassword);
        ConfigManager.getInstance().notifyConfigChanged();
        CommonUtils.showToast(parent.activity.context, "密码修改成功");
        parent.activity.finish();
    }
}
