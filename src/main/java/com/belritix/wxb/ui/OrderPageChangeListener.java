/*
 * Sends an analytics event whenever the order pager selects a new page; the scroll callbacks are
 * ignored.
 */
package com.belritix.wxb.ui;

import com.belritix.wxb.model.AnalyticsUtil;

class OrderPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final UserCenterOrderFragment fragment;

	OrderPageChangeListener(UserCenterOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The event id is 41 plus the page index, so page 0 sends "41" and page 2 sends "43".
		AnalyticsUtil.trackEvent(fragment.context,
				String.valueOf(41 + position));
	}
}
