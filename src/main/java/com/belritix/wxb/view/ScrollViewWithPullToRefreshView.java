/*
 * A ScrollView that does not intercept a vertical drag when its content cannot scroll further in
 * that direction, leaving those moves to its children. Down records the first pointer's id and y,
 * up and cancel forget the id, and each move compares the tracked pointer's y with the stored y.
 * In every other case ScrollView decides as usual.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewWithPullToRefreshView extends ScrollView {
    private static final String TAG = ScrollViewWithPullToRefreshView.class.getSimpleName();
    /**
     * -1 means no gesture is tracked; findPointerIndex also returns -1 when an id is absent from
     * an event.
     */
    private int activePointerId = -1;
    /**
     * Set only on down, so deltaY is measured from where the gesture started, not from the
     * previous move.
     */
    private int lastY;

    public ScrollViewWithPullToRefreshView(Context context) {
        super(context);
    }

    public ScrollViewWithPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean shouldIntercept = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastY = (int) event.getY();
            activePointerId = event.getPointerId(0);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = -1;
            break;
        case MotionEvent.ACTION_MOVE: {
            final int pointerId = activePointerId;
            if (pointerId != -1) {
                final int pointerIndex = event.findPointerIndex(pointerId);
                // A tracked id missing from this event skips only the edge test; ScrollView still
                // decides below.
                if (pointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=" + pointerId + " in onInterceptTouchEvent");
                    break;
                }
                final int y = (int) event.getY(pointerIndex);
                final int deltaY = y - lastY;
                // Example: child height 2000, view height 800 and scrollY 1200 leave 2000 - 2000 =
                // 0 below, so an upward drag is not intercepted; a downward drag at scrollY 0 is
                // treated the same. A first child must exist.
                if ((deltaY > 0 && this.getScrollY() == 0) || (deltaY < 0 && ((this.getChildAt(0).getHeight() - (this.getHeight() + this.getScrollY())) <= 0))) {
                    return shouldIntercept;
                }
            }
            break;
        }
        default:
            break;
        }

        shouldIntercept = super.onInterceptTouchEvent(event);
        return shouldIntercept;
    }
}
