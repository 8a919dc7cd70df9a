package com.belritix.wxb.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.view.PagerTabProvider;

class MessageCenterPagerAdapter extends FragmentPagerAdapter
        implements PagerTabProvider {

    final MessageCenterFragment fragment;

    public MessageCenterPagerAdapter(MessageCenterFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragment.fragments[position] == null) {
            fragment.fragments[position] = Fragment.instantiate(
                    fragment.context,
                    fragment.fragmentClasses[position].getName(), null);
        }
        return fragment.fragments[position];
    }

    @Override
    public View getTabView(ViewGroup parent, int position) {
        LayoutInflater inflater = (LayoutInflater) fragment.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView txt = (TextView) inflater.inflate(R.layout.tab_message, parent,
                false);
        txt.setText(getPageTitle(position));
        return txt;
    }

    @Override
    public int getCount() {
        return fragment.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.titles[position];
    }
}
