package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ApiError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class MyBalanceErrorListener implements Response.ErrorListener {

    final MyBalanceActivity activity;

    MyBalanceErrorListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiError e = ErrorParser.parse(error);
        CommonUtils.showToast(activity.context, e.getMessage());
    }
}
