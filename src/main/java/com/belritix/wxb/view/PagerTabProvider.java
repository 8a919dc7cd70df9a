package com.belritix.wxb.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter that draws its own tabs for TabPageIndicator.
 */
public interface PagerTabProvider {

    /**
     * The tab of the page at position, made for parent (not attached to it).
     */
    View getTabView(ViewGroup parent, int position);
}
