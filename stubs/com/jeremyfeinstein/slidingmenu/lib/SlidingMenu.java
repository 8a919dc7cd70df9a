package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library's SlidingMenu: the content above, with a menu behind it on
 * the left that showMenu, showContent and toggle reveal or cover (the content moves aside by the
 * behind width). While sliding is enabled a sideways drag does the same: anywhere on the content
 * in TOUCHMODE_FULLSCREEN, otherwise only from the left edge.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout menu;
	private final FrameLayout content;
	private int behindWidth;
	private float behindScrollScale;
	private int touchModeAbove;
	private boolean slidingEnabled = true;
	private final int touchSlop;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		content = new FrameLayout(context);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		showContent();
	}

	/** The menu is always on the left. */
	public void setMode(int mode) {
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		menu.getLayoutParams().width = width;
		menu.requestLayout();
	}

	/** How far the menu moves along with the content: 0 not at all, 1 as far. */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		if (!isMenuShowing()) {
			showContent();
		}
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public View getMenu() {
		return menu;
	}

	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view);
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void showMenu() {
		menu.setVisibility(View.VISIBLE);
		menu.setTranslationX(0);
		content.setTranslationX(behindWidth);
	}

	public void showContent() {
		menu.setVisibility(View.INVISIBLE);
		menu.setTranslationX(-behindWidth * behindScrollScale);
		content.setTranslationX(0);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	private boolean isMenuShowing() {
		return menu.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return slidingEnabled && drag(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Takes the rest of a touch that no view above took, or that a drag took from them.
		if (slidingEnabled) {
			drag(event);
		}
		return slidingEnabled;
	}

	private boolean drag(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// A touch on the content beside the menu closes the menu.
			if (isMenuShowing() && downX > behindWidth) {
				showContent();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || downX < getWidth() / 10;
			if (dx > touchSlop && !isMenuShowing() && fromEdge) {
				showMenu();
				return true;
			}
			if (dx < -touchSlop && isMenuShowing()) {
				showContent();
				return true;
			}
			break;
		}
		return false;
	}
}
