/*
 * Extends StickyScrollView with the same edge rule as ScrollViewWithPullToRefreshView: a drag is
 * not intercepted when it moves down at the top or up at the bottom. Down stores the first
 * pointer's id and y, up and cancel clear the id, and in other cases StickyScrollView's
 * interception decides. Focus requests are also answered without passing focus into its content.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;

public class UserCenterScrollView extends StickyScrollView {
    private static final String TAG = UserCenterScrollView.class.getSimpleName();
    private int activePointerId = -1;
    /**
     * Starting y of the current gesture; move events compare against it but never update it.
     */
    private int lastY;

    public UserCenterScrollView(Context context) {
        super(context);
    }

    public UserCenterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterScrollView(Context context, AttributeSet attrs, int defStyle) {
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
                // If the stored id is missing from this move, the error is logged and only the
                // edge test is skipped; the superclass call still runs.
                if (pointerIndex == -1) {
                    Log.e(TAG, "Invalid pointerId=" + pointerId + " in onInterceptTouchEvent");
                    break;
                }
                final int y = (int) event.getY(pointerIndex);
                final int deltaY = y - lastY;
                // Example: a 1500-pixel child in a 600-pixel view at scrollY 900 leaves 1500 -
                // 1500 = 0, so dragging up is left to children, as is dragging down at scrollY 0.
                // Needs a first child.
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
    
    /**
     * Returning true tells the caller focus was handled even though no descendant received it.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction,
            Rect previouslyFocusedRect) {
        return true;
    }
}
