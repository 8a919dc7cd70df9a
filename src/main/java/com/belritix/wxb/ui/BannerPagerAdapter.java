/*
 * Gives a ViewPager one ImageView page per Banner. instantiateItem builds the view, loads the
 * picture through the shared ImageLoader and opens the banner's destination url on a tap. It
 * returns the view itself as the page key, which isViewFromObject and destroyItem both rely on.
 */
package com.belritix.wxb.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belritix.wxb.model.Banner;
import com.belritix.wxb.util.Navigator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The free-insurance tab's banner pages: each banner's picture, a tap opens its page.
 */
class BannerPagerAdapter extends PagerAdapter {
	final FreeInsuranceFragment fragment;
	/**
	 * Held by reference: getCount reads its size live, so any change to the list needs
	 * notifyDataSetChanged on this adapter.
	 */
	final ArrayList<Banner> banners;

	BannerPagerAdapter(FreeInsuranceFragment fragment, ArrayList<Banner> banners) {
		this.fragment = fragment;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity holds because instantiateItem returns the very ImageView it added to the
		// container.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Banner banner = banners.get(position);
		ImageView imageView = new ImageView(fragment.context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(banner.getImageUrl(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openWebUrl(fragment.context, banner.getDestUrl());
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
