package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

/**
 * A step of loading the pay page failed: the no-network pane shows (a tap retries) with the
 * message.
 */
class InsuredProfileErrorListener implements Response.ErrorListener {
    final PayActivity activity;

    InsuredProfileErrorListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showLoadStatus(LoadStatus.STATUS_NO_NETWORK);
        CommonUtils.showToast(activity, ErrorParser.parse(error).getMessage());
    }
}
