package com.belritix.wxb.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServerConfigTest {

    @Test
    public void settingPointsEveryAddressAtThisMachine() {
        System.setProperty("wxb.server", "http://127.0.0.1:9");

        assertEquals("http://127.0.0.1:9", ServerConfig.passportHttpsUrl);
        assertEquals("http://127.0.0.1:9", ServerConfig.mobileHttpUrl);
        assertEquals("http://127.0.0.1:9/app/UploadPhotoApi", ServerConfig.uploadPhotoUrl);
        assertEquals("http://127.0.0.1:9/order/pre_proof", ServerConfig.preProofUrl);
        assertEquals("http://127.0.0.1:9/resource/other/app_config/online_config.json", ServerConfig.onlineConfigUrl);
    }
}
