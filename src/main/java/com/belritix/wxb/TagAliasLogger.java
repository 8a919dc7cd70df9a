/*
 * Logs the response code of a JPush tag and alias request when ServerConfig.isDebug is set; the
 * alias and tag set are ignored.
 */
package com.belritix.wxb;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.belritix.wxb.model.ServerConfig;

import java.util.Set;

class TagAliasLogger implements TagAliasCallback {
    final MyApplication application;

    TagAliasLogger(MyApplication application) {
        this.application = application;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (ServerConfig.isDebug) {
            Log.d(MyApplication.TAG, String.valueOf(responseCode));
        }
    }
}
