/*
 * Volley error callback for saving an avatar in UserProfileActivity: ErrorParser turns the
 * VolleyError into an error whose message is shown as a toast in the activity's context.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class AvatarSaveErrorListener implements Response.ErrorListener {

    final UserProfileActivity activity;

    AvatarSaveErrorListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        CommonUtils.showToast(activity.context, ErrorParser.parse(volleyError).getMessage());
    }
}
