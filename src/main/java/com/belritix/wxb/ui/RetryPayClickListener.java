/*
 * Retry button of the order-failed dialog: it starts a share of the fragment's insurance product,
 * then dismisses the dialog.
 */
package com.belritix.wxb.ui;

import android.app.Dialog;
import android.view.View;

import com.belritix.wxb.util.Navigator;
import com.belritix.wxb.util.ShareHelper;

class RetryPayClickListener implements View.OnClickListener {
    final InsurancePurchaseListener parent;

    final Dialog dialog;

    RetryPayClickListener(InsurancePurchaseListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The product name is passed for both of the first two text arguments. The link comes from
        // Navigator.buildCustomUrl with the product id. RetryPayShareCompleteListener receives the
        // share result.
        ShareHelper.shareToAll(parent.fragment.activity, parent.fragment.insurance.getName(), parent.fragment.insurance.getName(), Navigator.buildCustomUrl(parent.fragment.activity,
                parent.fragment.insurance.getId()), parent.fragment.insurance.getImg(), new RetryPayShareCompleteListener(this));

        // The dialog closes right after the share starts. RetryPayShareCompleteListener handles the share
        // result.
        dialog.dismiss();
    }
}
