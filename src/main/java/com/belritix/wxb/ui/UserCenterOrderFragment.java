/*
 * Hosts the user's orders as four tabbed pages in a ViewPager, with a TabPageIndicator bound to
 * it. The three static arrays are read in parallel by index: tab i uses tabTitles[i], tabIcons[i]
 * and tabStatuses[i], so they must keep the same length and order. The pager adapter and the
 * page-change listener are both built with this fragment.
 */
package com.belritix.wxb.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritix.wxb.view.TabPageIndicator;
import com.belritix.wxb.R;
import com.belritix.wxb.ui.base.BaseFragment;

public class UserCenterOrderFragment extends BaseFragment {
	static final String[] tabTitles = { "全部订单", "待处理", "服务中", "已补偿" };

	static final int[] tabIcons = { R.drawable.model_tab_all_white,
			R.drawable.model_tab_wating_white, R.drawable.model_tab_wating_white,
			R.drawable.model_tab_received_white };

	static final OrderStatusType[] tabStatuses = { OrderStatusType.All, OrderStatusType.Inactive,
			OrderStatusType.Active, OrderStatusType.Claim };

	Context context;
	LayoutInflater layoutInflater;
	private ViewPager viewPager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View rootView = inflater
				.inflate(R.layout.fragment_user_center_orders, container, false);
		// The fragment tag, when one is set, becomes the page name.
		final String pageTag = getTag();
		if (getTag() != null) {
			setPageName(pageTag);
		}
		layoutInflater = inflater;
		final OrderPagerAdapter adapter = new OrderPagerAdapter(this,
				getChildFragmentManager());

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		// The offscreen limit equals the tab count, 4, so once created every tab's page stays
		// alive instead of being rebuilt when the user swipes away and back.
		viewPager.setOffscreenPageLimit(tabTitles.length);
		viewPager.setAdapter(adapter);
		final TabPageIndicator titleIndicator = (TabPageIndicator) rootView
				.findViewById(R.id.tabs_bar);
		titleIndicator.setViewPager(viewPager);
		titleIndicator.setOnPageChangeListener(new OrderPageChangeListener(this));
		return rootView;
	}
}
