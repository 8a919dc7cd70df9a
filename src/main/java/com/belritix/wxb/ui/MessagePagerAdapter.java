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

class MessagePagerAdapter extends FragmentPagerAdapter implements PagerTabProvider {

    final MessageActivity activity;

    public MessagePagerAdapter(MessageActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (activity.fragments[position] == null) {
            activity.fragments[position] = Fragment.instantiate(
                    activity.context,
                    activity.fragmentClasses[position].getName(), null);
        }
        return activity.fragments[position];
    }

    @Override
    public View getTabView(ViewGroup parent, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView txt = (TextView) inflater.inflate(R.layout.tab_message, parent,
                false);
        txt.setText(getPageTitle(position));
        return txt;
    }

    @Override
    public int getCount() {
        return activity.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles[position];
    }
}
