/*
 * Each successful red pack response builds a new RedpackDialog on MainActivity's context, and the
 * dialog receives the response before it is shown.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.RedpackInfo;
import com.belritix.wxb.util.CommonUtils;

/**
 * Shows the red pack dialog with the loaded red pack
 */
class RedpackInfoSuccessListener implements Response.Listener<RedpackInfo> {

    final MainActivity activity;

    RedpackInfoSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RedpackInfo response) {
        RedpackDialog dialog = new RedpackDialog(activity.context);
        dialog.setRedpack(response);
        dialog.show();
        // adjustDialog runs after show(), so it works on a dialog whose window is already
        // displayed.
        CommonUtils.adjustDialog(activity.context, dialog);
    }
}
