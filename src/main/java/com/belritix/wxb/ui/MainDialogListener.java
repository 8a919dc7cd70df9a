package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.RedpackInfo;
import com.belritix.wxb.util.CommonUtils;

/**
 * Main Activity Dialog Listener
 */
class MainDialogListener implements Response.Listener<RedpackInfo> {

    final MainActivity activity;

    MainDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RedpackInfo response) {
        RedpackDialog dialog = new RedpackDialog(activity.context);
        dialog.setRedpack(response);
        dialog.show();
        CommonUtils.adjustDialog(activity.context, dialog);
    }
}
