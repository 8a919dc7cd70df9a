/*
 * Error listener for registration requests: it only toasts the parsed error message, so the page's
 * callback gets no reply from here.
 */
package com.belritix.wxb;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class RegisterErrorListener implements Response.ErrorListener {
    final RegisterTask parent;

    RegisterErrorListener(RegisterTask parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.showToast(parent.bridge.activity, ErrorParser.parse(volleyError).getMessage());
    }
}
