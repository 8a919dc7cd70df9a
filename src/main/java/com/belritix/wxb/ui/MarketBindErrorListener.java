package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.model.LoadStatus;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

/**
 * Shows the error state when loading fails
 */
class MarketBindErrorListener implements Response.ErrorListener {

    final MarketBindActivity activity;

    MarketBindErrorListener(MarketBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showState(LoadStatus.STATUS_NO_NETWORK);
        ApiError e = ErrorParser.parse(error);
        CommonUtils.showToast(activity.context, e.getMessage());
    }
}
