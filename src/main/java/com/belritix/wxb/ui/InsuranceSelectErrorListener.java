/*
 * Handles a failed customer-selection request, chosen by the parsed error code. A negative code
 * shows its message as a toast. Zero or positive opens a ConfirmDialog with that message and a
 * single dismissing button.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class InsuranceSelectErrorListener implements Response.ErrorListener {
    final FreeInsuranceSelectCustomerFragment fragment;

    InsuranceSelectErrorListener(FreeInsuranceSelectCustomerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Loading is hidden before either branch, so the spinner never stays up after an error.
        fragment.activity.hideLoading();
        final ApiError apiError = ErrorParser.parse(error);
        if (apiError.getCode() < 0) {
            CommonUtils.showToast(fragment.activity, ErrorParser.parse(error).getMessage());
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(fragment.activity);
            // The dialog is shown before it is adjusted and filled, so its views exist when
            // adjustDialog and the setters run.
            dialog.show();
            CommonUtils.adjustDialog(fragment.activity, dialog);
            dialog.setMessage(apiError.getMessage());
            // The secondary button only dismisses the dialog; no retry or navigation follows.
            dialog.setSecondaryButton("确定", new DismissClickListener(this, dialog));
        }
    }
}
