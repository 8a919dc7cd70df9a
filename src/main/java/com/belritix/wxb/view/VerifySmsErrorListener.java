/*
 * When the verification-SMS request fails, shows the parsed error message as a toast and resets
 * the button: it is enabled again, gets its original label back, its countdown is stopped and its
 * SMS receiver is unregistered.
 */
package com.belritix.wxb.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belritix.wxb.request.ErrorParser;
import com.belritix.wxb.util.CommonUtils;

class VerifySmsErrorListener implements Response.ErrorListener {

    final GetVerifySmsButton button;

    VerifySmsErrorListener(GetVerifySmsButton button) {
        this.button = button;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.showToast(button.getContext(), ErrorParser.parse(error).getMessage());
        button.setEnabled(true);
        button.setText(button.originalText);
        button.stopCountdown();
        button.unregisterSmsReceiver();
    }
}
