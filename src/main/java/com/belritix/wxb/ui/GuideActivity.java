/*
 * Shows the guide pages from GuidePagerAdapter in a ViewPager with a dot indicator. Opening it
 * sets the stored launch count to 1 and then calls notifyConfigChanged.
 */
package com.belritix.wxb.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.viewpagerindicator.CirclePageIndicator;
import com.belritix.wxb.R;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.ui.base.BaseFragmentActivity;

public class GuideActivity extends BaseFragmentActivity {

	private GuidePagerAdapter pagerAdapter;
	private ViewPager pager;
	private CirclePageIndicator pageIndicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(pagerAdapter);
		
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(pager);
		
		float density = getResources().getDisplayMetrics().density;
		// The dot radius is 5 dp in pixels, e.g. 10 px at density 2.0. The colours and stroke are
		// the same as those of the banner indicator in FreeInsuranceFragment.
		pageIndicator.setRadius(5 * density);
		pageIndicator.setPageColor(0xFFDDDDDD);
		pageIndicator.setFillColor(0xFFEC6B47);
		pageIndicator.setStrokeColor(Color.TRANSPARENT);
		pageIndicator.setStrokeWidth(0);
		
		ConfigManager.getInstance().setLaunchCount(1);
		ConfigManager.getInstance().notifyConfigChanged();
	}

}
