/*
 * Supplies the two withdrawal tabs of WithdrawActivity. getItem creates each page fragment and
 * stores it in activity.fragments, getTabView builds the tab headers, and the tab count and titles
 * come from activity.tabTitles. getItemPosition keeps pages that are still in activity.fragments
 * and drops any others, so the pager recreates them.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.view.PagerTabProvider;

class WithdrawPagerAdapter extends FragmentPagerAdapter implements
		PagerTabProvider {

	final WithdrawActivity activity;

	public WithdrawPagerAdapter(WithdrawActivity activity,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		String clazz = null;
		Bundle args = null;
		if (position == 0) {
			// Tab 0 depends on activity.cashInfo: without it the plain Weixin withdrawal page is
			// used; with it, the bind page receives the cash code as the "extra_cash_code"
			// argument.
			if(activity.cashInfo == null){
				clazz = WithdrawToWeixinFragment.class.getName();
			}else{
				args = new Bundle();
				args.putString("extra_cash_code", activity.cashInfo.getCashCode());
				clazz = WithdrawBindWeixinFragment.class.getName();
			}
		} else if (position == 1) {
			clazz = WithdrawToBankFragment.class.getName();
		}
		// activity.fragments needs a slot for each position; the stored instance is what
		// getItemPosition later compares against.
		activity.fragments[position] = Fragment.instantiate(activity.context,
				clazz, args);
		return activity.fragments[position];
	}

	@Override
	public View getTabView(ViewGroup parent, int position) {
		LayoutInflater inflater = (LayoutInflater) activity.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Tab 0 uses its own layout; every other tab is a text tab showing its title from
		// tabTitles.
		if (position == 0) {
			return inflater.inflate(R.layout.tab_withdraw_to_weixin, parent,
					false);
		} else {
			TextView tabView = (TextView) inflater.inflate(R.layout.layout_tab,
					parent, false);
			tabView.setText(getPageTitle(position));
			return tabView;
		}
	}

	@Override
	public int getCount() {
		return activity.tabTitles.length;
	}

	@Override
	public int getItemPosition(Object object) {
		for (Fragment fragment : activity.fragments) {
			if (object == fragment) {
				return POSITION_UNCHANGED;
			}
		}
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.tabTitles[position];
	}
}
