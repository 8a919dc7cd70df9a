package com.belritix.wxb.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The online config (ServerConfig.onlineConfigUrl). AppConfigRequest keeps it in ConfigManager
 * and posts it on the default EventBus.
 */
public class AppConfig {

    @SerializedName("banners")
    ArrayList<Banner> mBanners;
    @SerializedName("new_user_gift_enabled")
    boolean mNewUserGiftEnabled;
    @SerializedName("new_user_gift")
    private NewUserGift mNewUserGift;

    public NewUserGift getNewUserGiftInfo() {
        return mNewUserGift;
    }
}
