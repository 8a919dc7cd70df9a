/*
 * Shares the fragment's insurance product to all channels, then closes the choice dialog. When
 * sharing completes, ShareCompleteListener finishes the host activity.
 */
package com.belritix.wxb.ui;

import android.app.Dialog;
import android.view.View;

import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.util.ShareHelper;

class ShareClickListener implements View.OnClickListener {

    final InsurancePurchaseListener holder;
    final Dialog dialog;

    ShareClickListener(InsurancePurchaseListener holder, Dialog dialog) {
        super();
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getName() fills both the second and third arguments; the link is built from the product's
        // id.
        ShareHelper.shareToAll(holder.fragment.activity, holder.fragment.insurance.getName(),
                holder.fragment.insurance.getName(),
                Navigator.buildCustomUrl(holder.fragment.activity, holder.fragment.insurance.getId()),
                holder.fragment.insurance.getImg(), new ShareCompleteListener(this));
        // The dialog closes as soon as sharing starts, without waiting for the share result.
        dialog.dismiss();
    }
}
