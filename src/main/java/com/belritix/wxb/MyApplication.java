package com.belritix.wxb;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.net.NetworkChangeReceiver;
import com.belritix.wxb.util.AppVersionHelper;
import com.belritix.wxb.util.DeviceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: sets up, once, what the screens and requests take for granted: the request
 * queue, the image loader, LoginManager with the session saved by the last run, push (alias: the
 * device id, tag: the version) and the network-change events.
 */
public class MyApplication extends Application {

    public static final String TAG = "wxb";

    private static MyApplication instance;
    private static RequestQueue requestQueue;

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        // Images are kept on disk too: saving one (CommonUtils.saveImage) copies it from there.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()).build());

        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setContext(this);
        loginManager.setSession(ConfigManager.getInstance().getSession());

        JPushInterface.init(this);
        JPushInterface.setAlias(this, DeviceUtil.getDeviceId(this), new AliasCallbackLogger(this));
        JPushInterface.setTags(this, Collections.singleton(AppVersionHelper.getVersionName(this)), new TagAliasLogger(this));

        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
