/*
 * Extends ViewPager so that each touch gesture reports over the default EventBus whether sliding
 * should be allowed, and records the first non-zero measured height seen at layout. Subscribers to
 * SlidingEnabledEvent get false on a down event away from the first page, and true otherwise and
 * on up or cancel. Both touch methods return ViewPager's own result, so paging and interception
 * behave as in the superclass.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belritix.wxb.data.SlidingEnabledEvent;

import de.greenrobot.event.EventBus;

public class NestedViewPager extends ViewPager {
    /**
     * Written only in onLayout; once it holds a non-zero value it is never changed, so later size
     * changes do not show in getOriginalHeight.
     */
    private int originalHeight;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Posts a SlidingEnabledEvent built from whether the current page is index 0.
     */
    private void postPageEvent() {
        boolean isFirstPage = (getCurrentItem() == 0);
        EventBus.getDefault().post(new SlidingEnabledEvent(isFirstPage));
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    /**
     * Touch down posts the page flag, and up or cancel posts SlidingEnabledEvent(true). One event
     * can reach both this and onTouchEvent, so subscribers may see a flag twice in one gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            postPageEvent();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            EventBus.getDefault().post(new SlidingEnabledEvent(true));
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int measuredHeight = this.getMeasuredHeight();
        // Zero doubles as "not yet recorded", so a layout that measures 0 leaves the next layout
        // to try again.
        if (originalHeight == 0) {
            originalHeight = measuredHeight;
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Repeats the flag posting of onInterceptTouchEvent for events delivered to the pager's own
     * touch handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            postPageEvent();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            EventBus.getDefault().post(new SlidingEnabledEvent(true));
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

}
