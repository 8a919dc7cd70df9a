/*
 * Keeps a Context and initializes SessionPrefs with it in the constructor, so the two username
 * methods, which go through SessionPrefs.getInstance(), only ever run after that init.
 */
package com.belritix.wxb.model;

import android.content.Context;

import com.belritix.wxb.util.SessionPrefs;

public class ContextBase {

    protected Context context = null;

    public ContextBase(Context ctx) {
        context = ctx;
        SessionPrefs.init(context);
    }

    public void saveUsername(String username) {
        SessionPrefs.getInstance().saveUsername(username);
    }

    public void cacheUsername(String username) {
        SessionPrefs.getInstance().cacheUsername(username);
    }
}
