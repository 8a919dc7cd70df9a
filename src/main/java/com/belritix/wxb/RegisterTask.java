/*
 * Registers a phone number with its verification code on the UI thread, then logs in through
 * RegisterResponseListener. The request is not tagged, so onDestroy does not cancel it.
 */
package com.belritix.wxb;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.RegisterRequest;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.SafeRunnable;

class RegisterTask extends SafeRunnable {
    final JsBridge bridge;
    final String phone;
    final String verifyCode;
    // The page's callback id, escaped by the bridge.
    final String callbackId;

    RegisterTask(JsBridge bridge, String phone, String verifyCode, String callbackId) {
        this.bridge = bridge;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.callbackId = callbackId;
    }

    @Override
    public void execute() {
        // Does nothing, not even a callback, when the current session already belongs to the same
        // phone. Null phones never match, so registration goes ahead.
        if (LoginManager.getInstance().isLoggedIn()) {
            String currentLoginPhone = LoginManager.getInstance().getSession().getPhone();
            if (currentLoginPhone != null && phone != null && currentLoginPhone.equals(phone)) {
                return;
            }
        }

        // A fresh device id is digested for every registration. The same value is passed as the
        // password for loginWithToken.
        String deviceId = CommonUtils.digest(CommonUtils.randomSeed());
        String password = deviceId;
        // Sent as null; RegisterRequest receives no app instance id from this task.
        String appInstanceId = null;
        RegisterRequest registerRequest = new RegisterRequest(bridge.activity, phone, verifyCode, deviceId, appInstanceId,
                new RegisterResponseListener(this, password), new RegisterErrorListener(this));
        bridge.requestQueue.add(registerRequest);
    }
}
