/*
 * Reports a failed red-pack claim by showing the parsed error message as a toast on the dialog's
 * context; the dialog stays open.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class RedpackFetchErrorListener implements Response.ErrorListener {
    final RedpackDialog dialog;

    RedpackFetchErrorListener(RedpackDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.showToast(dialog.context, ErrorParser.parse(error).getMessage());
    }
}
