package com.belritix.wxb.model;

import static org.junit.Assert.assertEquals;

import com.belritix.wxb.request.RequestUrlBuilder;

import org.junit.Test;

public class ServerConfigTest {

    @Test
    public void settingPointsEveryRequestUrlAtThisMachine() {
        System.setProperty("wxb.server", "http://127.0.0.1:9");

        assertEquals("http://127.0.0.1:9/login/login_submit", RequestUrlBuilder.buildSecureUrl("login/login_submit"));
        assertEquals("http://127.0.0.1:9/app/UserApi/profile", RequestUrlBuilder.buildUrl("app/UserApi/profile"));
        assertEquals("http://127.0.0.1:9/app/OrderApi/create_submit", RequestUrlBuilder.buildAltUrl("app/OrderApi/create_submit"));
        assertEquals("http://127.0.0.1:9/app/UploadPhotoApi", ServerConfig.uploadPhotoUrl);
        assertEquals("http://127.0.0.1:9/order/pre_proof", ServerConfig.preProofUrl);
        assertEquals("http://127.0.0.1:9/resource/other/app_config/online_config.json", ServerConfig.onlineConfigUrl);
    }
}
