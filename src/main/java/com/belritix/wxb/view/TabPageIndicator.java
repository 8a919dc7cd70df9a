/*
 * One tab child is kept per adapter page, index for index, so child i stands for page i, and both
 * selection and taps rely on that match. The indicator takes the pager's page-change listener and
 * passes each event on to the listener given to setOnPageChangeListener, after updating its own
 * tabs.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs over a ViewPager, one per page, made by the pager's adapter (PagerTabProvider).
 * A tap on a tab shows its page; the tab of the page shown is selected.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This replaces any listener the pager had, which is why the indicator forwards every
        // event to its own listener field.
        pager.setOnPageChangeListener(this);
        // Old tabs are removed first, so a second call, or one with another pager, leaves no stale
        // tabs.
        removeAllViews();
        // The adapter must already be set and must implement PagerTabProvider, or this cast throws
        // ClassCastException.
        PagerTabProvider provider = (PagerTabProvider) pager.getAdapter();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View tab = provider.getTabView(this, i);
            tab.setOnClickListener(new TabClickListener(pager, i));
            addView(tab);
        }
        // The pager sends no event for the page it already shows, so its tab is selected here. A
        // listener set before this call is also told of that page.
        onPageSelected(pager.getCurrentItem());
    }

    /**
     * Told of every page change of the pager set with setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // For an in-range position exactly one tab ends up selected; for any other position
            // none is.
            getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    static class TabClickListener implements OnClickListener {
        final ViewPager pager;
        final int position;

        TabClickListener(ViewPager pager, int position) {
            this.pager = pager;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the page is changed here; the tab selection follows when the pager reports the
            // change through onPageSelected.
            pager.setCurrentItem(position);
        }
    }
}
