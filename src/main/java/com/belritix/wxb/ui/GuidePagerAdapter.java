/*
 * Feeds three guide fragments, built once when the adapter is created, to a ViewPager with an icon
 * indicator. Pages have no titles, and every position reports icon id 0.
 */
package com.belritix.wxb.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class GuidePagerAdapter extends FragmentPagerAdapter implements com.viewpagerindicator.IconPagerAdapter {

    /**
     * The fragments are created eagerly and reused, so getItem returns the same instance for a
     * position each time.
     */
    private Fragment[] pages = {new GuideFragment1(), new GuideFragment2(), new GuideFragment3()};

    /**
     * Must match the length of pages; a larger count would make getItem index past the array.
     */
    private int pageCount = 3;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 are valid; anything else throws ArrayIndexOutOfBoundsException.
        return pages[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getIconResId(int position) {
        return 0;
    }
}
