package com.belritix.wxb.ui;

import android.app.Dialog;
import android.view.View;

import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.util.ShareHelper;

/**
 * Starts a share of the host fragment's shareInfo, then closes the dialog.
 */
class ShareClickListener implements View.OnClickListener {

    final ShareHost holder;
    final Dialog dialog;

    ShareClickListener(ShareHost holder, Dialog dialog) {
        super();
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getTitle() fills both the second and third arguments; the link is built from the info's
        // path.
        ShareHelper.shareToAll(holder.fragment.activity, holder.fragment.shareInfo.getTitle(),
                holder.fragment.shareInfo.getTitle(),
                Navigator.buildCustomUrl(holder.fragment.activity, holder.fragment.shareInfo.getPath()),
                holder.fragment.shareInfo.getImageUrl(), new ShareCompleteListener(this));
        dialog.dismiss();
    }
}
