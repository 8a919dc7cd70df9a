package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener,
        TabHost.OnTabChangeListener {

    final MainActivity activity;
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private final Fragment[] fragments = new Fragment[3];
    private final Context context;

    public MainPagerAdapter(MainActivity activity, FragmentActivity fa) {
        super(fa.getSupportFragmentManager());
        this.activity = activity;
        context = fa;
        activity.tabHost.setOnTabChangedListener(this);
        activity.viewPager.setAdapter(this);
        activity.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tabInfo = tabs.get(position);
        if (fragments[position] == null) {
            fragments[position] = Fragment.instantiate(context, tabInfo.clazz.getName(), tabInfo.args);
        }
        return fragments[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clazz, Bundle args,
                       boolean b) {
        tabSpec.setContent(new DummyTabContentFactory(this, context));
        String tag = tabSpec.getTag();

        TabInfo info = new TabInfo(this, tag, clazz, args);
        tabs.add(info);
        activity.tabHost.addTab(tabSpec);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TabWidget widget = activity.tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        activity.tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    @Override
    public void onTabChanged(String tabId) {
        int position = activity.tabHost.getCurrentTab();
        activity.viewPager.setCurrentItem(position);
    }
}
