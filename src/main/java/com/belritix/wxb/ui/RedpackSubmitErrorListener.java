/*
 * Reports a failed red-pack registration as a toast with the parsed error message; the form stays
 * filled in for another try.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class RedpackSubmitErrorListener implements Response.ErrorListener {
    final RedpackSubmitClickListener parent;

    RedpackSubmitErrorListener(RedpackSubmitClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.showToast(parent.dialog.context, ErrorParser.parse(error).getMessage());
    }
}
