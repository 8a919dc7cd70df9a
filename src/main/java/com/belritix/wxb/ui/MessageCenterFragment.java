/*
 * Message tab embedded in the main screen. It uses the same layout and two-page pattern as
 * MessageActivity but puts replies first. It builds its pager on the child fragment manager
 * because the pages are nested inside this fragment.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragment;
import com.belritix.wxb.view.TabPageIndicator;

public class MessageCenterFragment extends BaseFragment {

    /**
     * Order is the reverse of MessageActivity: replies first, then system messages; titles follow
     * the same order.
     */
    Class<?>[] fragmentClasses = {AtMeFragment.class, SystemMessageFragment.class};
    final String[] titles = {"回复我的", "系统消息"};
    final Fragment[] fragments = new Fragment[2];
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // Reuses the fragment_message_center layout.
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);

        // Child fragment manager because the pages are fragments nested inside this fragment, not
        // inside the activity directly.
        MessageCenterPagerAdapter msgPageAdapter = new MessageCenterPagerAdapter(this, getChildFragmentManager());
        ViewPager vp = (ViewPager) view.findViewById(R.id.view_pager);
        // Limit equals the number of pages, so both stay alive when switching tabs.
        vp.setOffscreenPageLimit(fragments.length);
        vp.setAdapter(msgPageAdapter);
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.tab_indicator);
        indicator.setViewPager(vp);

        return view;
    }
}
