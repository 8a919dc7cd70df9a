package com.belritix.wxb.ui;

import android.os.Bundle;

final class TabInfo {

    final MainPagerAdapter adapter;
    private final String tag;
    final Class<?> clazz;
    final Bundle args;

    TabInfo(MainPagerAdapter adapter, String tag, Class clazz, Bundle args) {
        this.adapter = adapter;
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
    }
}
