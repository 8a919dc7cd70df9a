package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

/**
 * Error Listener for changing password
 */
class ModifyPasswordErrorListener implements Response.ErrorListener {

    final ModifyPasswordClickListener parent;

    ModifyPasswordErrorListener(ModifyPasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        parent.activity.hideLoading();
        ApiError e = ErrorParser.parse(error);
        CommonUtils.showToast(parent.activity.context, e.getMessage());
    }
}
