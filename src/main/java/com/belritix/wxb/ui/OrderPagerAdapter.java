/*
 * Supplies the order pager with one OrderListFragment per tab and builds each tab's view. Titles,
 * statuses and icons come from parallel static arrays on UserCenterOrderFragment, indexed by
 * position. getCount uses tabTitles, so tabStatuses and tabIcons need at least as many entries.
 */
package com.belritix.wxb.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragment;

class OrderPagerAdapter extends FragmentPagerAdapter implements com.belritix.wxb.view.PagerTabProvider {

	final UserCenterOrderFragment fragment;

	public OrderPagerAdapter(UserCenterOrderFragment fragment,
			FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps positions that are out of range: with three titles, position 4 gives
		// tabTitles[1].
		return UserCenterOrderFragment.tabTitles[position % UserCenterOrderFragment.tabTitles.length];
	}

	@Override
	public int getCount() {
		return UserCenterOrderFragment.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so a
		// new list fragment is created only then.
		BaseFragment fragmentBase = new OrderListFragment(
				UserCenterOrderFragment.tabStatuses[position]);
		// The page name is the parent fragment's tag followed by the status's string value, or
		// just the status's name() when the parent has no tag.
		if (fragment.getTag() != null) {
			fragmentBase.setPageName(fragment.getTag()
					+ String.valueOf(UserCenterOrderFragment.tabStatuses[position]));
		} else {
			fragmentBase
					.setPageName(UserCenterOrderFragment.tabStatuses[position].name());
		}
		return fragmentBase;
	}

	@Override
	public View getTabView(ViewGroup container, int position) {

		// attachToRoot is false, so the caller decides where the tab view is added.
		TextView tabView = (TextView) fragment.layoutInflater.inflate(
				R.layout.tab_order, container, false);

		tabView.setText(getPageTitle(position));
		tabView.setBackgroundResource(UserCenterOrderFragment.tabIcons[position]);

		return tabView;
	}
}
