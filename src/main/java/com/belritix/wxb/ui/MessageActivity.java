/*
 * Standalone message screen: a ViewPager with two tabs, service (system) messages then replies to
 * me, and a TabPageIndicator bound to the pager.
 */
package com.belritix.wxb.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragmentActivity;
import com.belritix.wxb.view.TabPageIndicator;

public class MessageActivity extends BaseFragmentActivity {

    /**
     * Service (system) messages, then the replies to me. The arrays are index-aligned, one entry per tab.
     */
    Class<?>[] fragmentClasses = {SystemMessageFragment.class, AtMeFragment.class};
    final String[] titles = {"服务消息", "@我的"};
    /**
     * Sized 2 to match fragmentClasses and titles.
     */
    final Fragment[] fragments = new Fragment[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉 FragmentActivity 标题
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_message_center);

        // The adapter receives the activity along with its support FragmentManager.
        MessagePagerAdapter msgPageAdapter = new MessagePagerAdapter(this, this.getSupportFragmentManager());
        ViewPager vp = (ViewPager) findViewById(R.id.view_pager);
        vp.setAdapter(msgPageAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        // Bound after setAdapter so the indicator can read the pager's pages.
        indicator.setViewPager(vp);
    }
}
