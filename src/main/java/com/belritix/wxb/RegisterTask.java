package com.belritix.wxb;

import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.RegisterRequest;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.util.SafeRunnable;

class RegisterTask extends SafeRunnable {
    final JsBridge bridge;
    final String phone;
    final String verifyCode;

    RegisterTask(JsBridge bridge, String phone, String verifyCode) {
        this.bridge = bridge;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public void execute() {
        // Registration is skipped when the same phone is already logged in. A different phone goes
        // ahead.
        if (LoginManager.getInstance().isLoggedIn()) {
            String currentLoginPhone = LoginManager.getInstance().getSession().getPhone();
            if (currentLoginPhone != null && phone != null && currentLoginPhone.equals(phone)) {
                return;
            }
        }

        // A fresh device id is digested for every registration. The same value is passed as the
        // callbackId for loginWithToken.
        String deviceId = CommonUtils.digest(CommonUtils.randomSeed());
        String callbackId = deviceId;
        String appInstanceId = null;
        RegisterRequest registerRequest = new RegisterRequest(bridge.activity, phone, verifyCode, deviceId, appInstanceId,
                new RegisterResponseListener(this, callbackId), new RegisterErrorListener(this));
        bridge.requestQueue.add(registerRequest);
    }
}
