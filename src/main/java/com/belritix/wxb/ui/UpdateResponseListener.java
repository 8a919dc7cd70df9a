package com.belritix.wxb.ui;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.belritix.wxb.util.CommonUtils;

class UpdateResponseListener implements UmengUpdateListener {

    final UpdateCheckClickListener owner;

    UpdateResponseListener(UpdateCheckClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Only UpdateStatus.No gives feedback: a toast saying the app is already the latest version.
        // Every other status is silently ignored here.
        switch (updateStatus) {
            // has no update
            case UpdateStatus.No:
                CommonUtils.showToast(owner.fragment.context, "当前已是最新版本");
                break;
            default:
                break;
        }
    }
}
