/*
 * Turns a failed insurance request into feedback for the user. It hides the fragment's loading
 * dialog, parses the Volley error into an ApiError and chooses the feedback by its code. A
 * negative code gives a toast. Any other code opens a ConfirmDialog with the message, and its
 * button closes it through DismissDialogClickListener.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class InsuranceErrorListener implements Response.ErrorListener {

    final ChargeInsuranceSelectCustomerFragment fragment;

    InsuranceErrorListener(ChargeInsuranceSelectCustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hidden first, so the loading dialog does not stay up under the toast or the error
        // dialog.
        fragment.activity.hideLoading();
        ApiError apiError = ErrorParser.parse(error);
        // Example: code -1 gives a toast; code 0 or 1001 gives the dialog.
        if (apiError.getCode() < 0) {
            CommonUtils.showToast(fragment.activity, ErrorParser.parse(error).getMessage());
        } else {
            ConfirmDialog dialog = new ConfirmDialog(fragment.activity);
            dialog.show();
            // adjustDialog runs after show(), on the dialog that is already on screen.
            CommonUtils.adjustDialog(fragment.activity, dialog);
            dialog.setMessage(apiError.getMessage());
            dialog.setSecondaryButton("确定", new DismissDialogClickListener(this, dialog));
        }
    }

}
