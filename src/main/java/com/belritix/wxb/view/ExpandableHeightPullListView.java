/*
 * Pull-to-refresh list that, while expanded, measures to its full content height instead of
 * scrolling inside a fixed box. It is expanded by default; setExpanded(false) restores normal
 * measuring.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ExpandableHeightPullListView extends PullToRefreshListView {

    boolean expanded = true;

    @SuppressWarnings("unused")
    private static final String TAG = ExpandableHeightPullListView.class.getSimpleName();

    public ExpandableHeightPullListView(Context context) {
        super(context);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public ExpandableHeightPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // The inner wrapper is set to MATCH_PARENT before measuring, so it follows the height
            // this view takes rather than a fixed value.
            ViewGroup.LayoutParams params = getRefreshableViewWrapper().getLayoutParams();
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            // Integer.MAX_VALUE >> 7 is 16777215, small enough for a MeasureSpec size; AT_MOST
            // lets the content decide the height up to that bound.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
