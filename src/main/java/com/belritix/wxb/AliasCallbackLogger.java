/*
 * Logs the result code of a JPush tag and alias request when ServerConfig.isDebug is set; the
 * alias and tag set are not read.
 */
package com.belritix.wxb;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.belritix.wxb.model.ServerConfig;

import java.util.Set;

class AliasCallbackLogger implements TagAliasCallback {
    final MyApplication application;

    AliasCallbackLogger(MyApplication application) {
        this.application = application;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (ServerConfig.isDebug) {
            Log.d(MyApplication.TAG, String.valueOf(responseCode));
        }
    }
}
