package com.belritix.wxb.util;

import com.belritix.wxb.MyApplication;

/**
 * The id the chat (feedback) service knows this installation by: the device id.
 */
public class UserIdProvider {

    public static String getUserId() {
        return DeviceUtil.getDeviceId(MyApplication.getAppContext());
    }
}
