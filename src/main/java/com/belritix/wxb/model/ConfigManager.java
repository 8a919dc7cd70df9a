/*
 * Reads every stored setting from SharedPreferences "config" once, in the constructor, into
 * fields. After that the setters change memory only, and nothing reaches disk until save runs. The
 * exception is the online config, which setAppConfig writes at once. notifyConfigChanged copies
 * LoginManager's session in and posts save to the main thread. The session and banners live in the
 * UrlPatterns object built with this manager, which also holds the url patterns.
 */
package com.belritix.wxb.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.belritix.wxb.MyApplication;
import com.belritix.wxb.manager.LoginManager;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The app's settings and the online config, kept in SharedPreferences "config". It also keeps the
 * session of LoginManager (UrlPatterns.session), so that a login outlives the process, and the
 * url patterns the web pages are routed by (the get...Pattern methods).
 */
public class ConfigManager {

    /**
     * Built lazily by getInstance from MyApplication's context, so MyApplication.onCreate must
     * have run first.
     */
    private static ConfigManager instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private final UrlPatterns patterns = new UrlPatterns(this);
    /**
     * Saves posted by notifyConfigChanged run on the main thread, whichever thread called it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String lastSecret;
    private int launchCount;
    private boolean autoLoginEnabled;
    private boolean guideOptionChecked;
    private boolean guideShown;
    private boolean adShown;
    private boolean redpackShown;
    private boolean newUserGiftEnabled;
    private String easemobCheckToken;
    private String easemobUserId;
    private String easemobUserToken;

    /**
     * Synchronized so that two threads calling at once cannot build two instances.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(MyApplication.getAppContext());
        }
        return instance;
    }

    private ConfigManager(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Gson turns a null string into null, so with nothing saved the session stays null; the
        // same holds for the config below.
        patterns.session = gson.fromJson(preferences.getString("session", null), UserInfo.class);
        AppConfig config = gson.fromJson(preferences.getString("app_config", null), AppConfig.class);
        // Without a saved config, banners keep whatever UrlPatterns holds and the gift flag stays
        // false.
        if (config != null) {
            patterns.banners = config.mBanners;
            newUserGiftEnabled = config.mNewUserGiftEnabled;
        }
        lastSecret = preferences.getString("last_secret", null);
        launchCount = preferences.getInt("launch_count", 0);
        // On first launch, auto login and the guide option default to on, while the shown flags
        // default to off.
        autoLoginEnabled = preferences.getBoolean("auto_login", true);
        guideOptionChecked = preferences.getBoolean("guide_option", true);
        guideShown = preferences.getBoolean("guide_shown", false);
        adShown = preferences.getBoolean("ad_shown", false);
        redpackShown = preferences.getBoolean("redpack_shown", false);
        easemobCheckToken = preferences.getString("easemob_check_token", null);
        easemobUserId = preferences.getString("easemob_user_id", null);
        easemobUserToken = preferences.getString("easemob_user_token", null);
    }

    /**
     * The session saved by the last run, or null.
     */
    public UserInfo getSession() {
        return patterns.session;
    }

    /**
     * Takes the current session of LoginManager and saves everything on the main thread.
     */
    public void notifyConfigChanged() {
        // Copied before the save is posted, so the saved session is the one LoginManager holds
        // now; a null session is saved as well.
        patterns.session = LoginManager.getInstance().getSession();
        // The save is only queued, so a setter called after this but before the save runs is still
        // written by it.
        handler.post(new SaveConfigRunnable(this));
    }

    public void save() {
        // SharedPreferences treats a null string value as removing that key, so the next run reads
        // its default null. apply writes in the background.
        preferences.edit()
                .putString("session", patterns.session == null ? null : gson.toJson(patterns.session))
                .putString("last_secret", lastSecret)
                .putInt("launch_count", launchCount)
                .putBoolean("auto_login", autoLoginEnabled)
                .putBoolean("guide_option", guideOptionChecked)
                .putBoolean("guide_shown", guideShown)
                .putBoolean("ad_shown", adShown)
                .putBoolean("redpack_shown", redpackShown)
                .putString("easemob_check_token", easemobCheckToken)
                .putString("easemob_user_id", easemobUserId)
                .putString("easemob_user_token", easemobUserToken)
                .apply();
    }

    /**
     * Keeps the online config: its banners and whether the new-user gift is on.
     */
    public void setAppConfig(AppConfig config) {
        // config must be non-null. app_config is written only here, because save never writes that
        // key.
        patterns.banners = config.mBanners;
        newUserGiftEnabled = config.mNewUserGiftEnabled;
        preferences.edit().putString("app_config", gson.toJson(config)).apply();
    }

    public ArrayList<Banner> getBanners() {
        return patterns.banners;
    }

    public boolean isNewUserGiftEnabled() {
        return newUserGiftEnabled;
    }

    /**
     * The phone of the last phone login, kept at logout.
     */
    public void setLastSecret(String secret) {
        lastSecret = secret;
    }

    public String getLastLoginPhone() {
        // A session of login type 1 keeps the phone as its secret; any other session, or none,
        // falls back to lastSecret.
        if (patterns.session != null && patterns.session.getLoginType() == 1) {
            return patterns.session.getSecret();
        }
        return lastSecret;
    }

    /**
     * Like the other setters, this stays in memory until save or notifyConfigChanged runs.
     */
    public void setLaunchCount(int count) {
        launchCount = count;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setAutoLoginEnabled(boolean enabled) {
        autoLoginEnabled = enabled;
    }

    public boolean isAutoLoginEnabled() {
        return autoLoginEnabled;
    }

    public void setGuideOptionChecked(boolean checked) {
        guideOptionChecked = checked;
    }

    public boolean isGuideOptionEnabled() {
        return guideOptionChecked;
    }

    public void setGuideShown(boolean shown) {
        guideShown = shown;
    }

    public void setAdShown(boolean shown) {
        adShown = shown;
    }

    public boolean isAdDialogShown() {
        return adShown;
    }

    /**
     * Set once the red packet has been shown, or the server has none for this device (code 1).
     */
    public void setRedpackShown(boolean shown) {
        redpackShown = shown;
    }

    /**
     * True once the red packet is done with (setRedpackShown): the start no longer asks for one.
     */
    public boolean isRedpackShown() {
        return redpackShown;
    }

    public void setEasemobCheckToken(String token) {
        easemobCheckToken = token;
    }

    public void setEasemobUserId(String userId) {
        easemobUserId = userId;
    }

    public void setEasemobUserToken(String token) {
        easemobUserToken = token;
    }

    /**
     * Captcha, comment, order and money patterns are returned as stored; the others pass through
     * ServerConfig.patternOnServer.
     */
    public String getCaptchaPattern() {
        return patterns.captchaPattern;
    }

    public String getLoginUrlPattern() {
        return ServerConfig.patternOnServer(patterns.loginUrlPattern);
    }

    public String getHomePattern() {
        return ServerConfig.patternOnServer(patterns.homePattern);
    }

    public String getUserPagePattern() {
        return ServerConfig.patternOnServer(patterns.userPagePattern);
    }

    public String getUserOrdersPattern() {
        return ServerConfig.patternOnServer(patterns.userOrdersPattern);
    }

    public String getMessagePattern() {
        return ServerConfig.patternOnServer(patterns.messagePattern);
    }

    public String getSettingPattern() {
        return ServerConfig.patternOnServer(patterns.settingPattern);
    }

    public String getCommentPattern() {
        return patterns.commentPattern;
    }

    public String getOrderCreatePattern() {
        return patterns.orderCreatePattern;
    }

    public String getOrderPayPattern() {
        return patterns.orderPayPattern;
    }

    public String getMoneyPattern() {
        return patterns.moneyPattern;
    }

    public String getDrawMoneyPattern() {
        return patterns.drawMoneyPattern;
    }
}
