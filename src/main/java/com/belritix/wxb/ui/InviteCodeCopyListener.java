package com.belritix.wxb.ui;

import android.view.View;

import com.belritix.wxb.util.CommonUtils;

/**
 * Copy invite code to clipboard
 */
class InviteCodeCopyListener implements View.OnClickListener {

    final MarketBindInfoFragment fragment;

    InviteCodeCopyListener(MarketBindInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = (String) fragment.inviteCodeText.getText();
        CommonUtils.copyToClipboard(fragment.context, code);
        CommonUtils.showToast(fragment.context, "已将邀请码复制到剪贴板");
    }
}
