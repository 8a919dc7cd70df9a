package com.belritix.wxb.ui;

import com.android.volley.VolleyError;
import com.belritix.wxb.model.LoadStatus;

/**
 * As OrderPaySubmitErrorListener; before any price was shown the no-network pane shows.
 */
class PriceAskErrorListener extends OrderPaySubmitErrorListener {

    PriceAskErrorListener(PayActivity activity) {
        super(activity);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        if (activity.amounts == null) {
            activity.showLoadStatus(LoadStatus.STATUS_NO_NETWORK);
        }
    }
}
