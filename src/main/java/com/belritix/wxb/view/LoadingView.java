/*
 * Inflates a loading layout into this LinearLayout and runs a rotate animation on its image while
 * the view is attached. init loads and starts the animation once at construction, except in the
 * layout editor. onConfigurationChanged restarts it after a configuration change if it had
 * started, and onDetachedFromWindow clears it before the superclass detaches.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belritix.wxb.R;

public class LoadingView extends LinearLayout {

    private Context context;
    private ImageView imageView;
    private Animation animation;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as root and attachToRoot true, the inflated views are added as children
        // and the call returns this view, so the lookup below searches those children.
        final View linearLayout = inflater.inflate(R.layout.layout_loading, this, true);
        imageView = (ImageView) linearLayout.findViewById(R.id.loadingImageView);
        // In the editor preview the animation is never loaded and stays null, which is why both
        // callbacks below check for null.
        if (!isInEditMode()) {
            animation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
            imageView.startAnimation(animation);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != animation && null != imageView && animation.hasStarted()) {
            imageView.clearAnimation();
            imageView.startAnimation(animation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != imageView && null != animation) {
            imageView.clearAnimation();
        }
        super.onDetachedFromWindow();
    }

}
