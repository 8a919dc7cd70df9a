/*
 * After a successful red-pack claim, queues an insured-profile request on the dialog's shared
 * queue, passing null for both constructor arguments after the context.
 */
package com.belritix.wxb.ui;

import com.android.volley.Response;
import com.belritix.wxb.request.InsuredProfileRequest;

class RedpackFetchResponseListener implements Response.Listener<Void> {
    final RedpackDialog dialog;

    RedpackFetchResponseListener(RedpackDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Void response) {
        InsuredProfileRequest request = new InsuredProfileRequest(dialog.context, null, null);
        // The request is untagged, so the dialog's cancelAll on detach does not cancel it.
        dialog.requestQueue.add(request);
    }
}
