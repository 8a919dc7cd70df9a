/*
 * Handles a successful insurance purchase response. It hides the loading dialog, then lets
 * openNext route the new order by its status to the first proof page, the second proof page or the
 * pay page. For any other status it shows an order-failed dialog with two buttons. One shares the
 * product again through RetryPayClickListener, and the other opens the order through
 * OpenOrderClickListener. Both buttons reach the fragment through this listener.
 */
package com.belritix.wxb.ui;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Response;
import com.belritix.wxb.R;
import com.belritix.wxb.model.OrderStatus;
import com.belritix.wxb.request.OrderInfo;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.Navigator;

class InsurancePurchaseListener implements Response.Listener<OrderInfo> {

    final ChargeInsuranceSelectCustomerFragment fragment;

    InsurancePurchaseListener(ChargeInsuranceSelectCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(OrderInfo order) {
        fragment.activity.hideLoading();

        if (!openNext(fragment.activity, order)) {
            final Dialog dialog = new Dialog(fragment.activity, R.style.Theme_dialog);
            // The layout must contain btn_retry_pay and btn_open_order_list, or the findViewById
            // calls below return null.
            dialog.setContentView(R.layout.dialog_order_failed);
            dialog.show();

            // adjustDialog runs after show(), on the dialog that is already on screen.
            CommonUtils.adjustDialog(fragment.activity, dialog);

            dialog.findViewById(R.id.btn_retry_pay).setOnClickListener(new RetryPayClickListener(this, dialog));

            dialog.findViewById(R.id.btn_open_order_list).setOnClickListener(new OpenOrderClickListener(this, order));
        }
    }

    /** Opens the next screen of a new order; false where its status has none. */
    static boolean openNext(Context context, OrderInfo order) {
        OrderStatus status = order.getStatus();
        // Statuses are compared by identity, so a null status falls to the else branch and returns
        // false.
        if (status == OrderStatus.onePreProofPendingUser) {
            Navigator.openPreProofPage(context, order.getOrderId());
        } else if (status == OrderStatus.twoPreProofPendingUser) {
            Navigator.openTwoPreProofPage(context, order.getOrderId());
        } else if (status == OrderStatus.payPendingUser) {
            Navigator.openPay(context, order.getOrderId());
        } else {
            return false;
        }
        return true;
    }
}
