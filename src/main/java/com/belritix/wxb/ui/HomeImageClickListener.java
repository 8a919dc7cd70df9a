package com.belritix.wxb.ui;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

/**
 * Home Screen Image Click Listener
 */
class HomeImageClickListener implements View.OnClickListener {

    final HomeFragment homeFragment;
    final ImageView imageView;

    HomeImageClickListener(HomeFragment homeFragment, ImageView imageView) {
        this.homeFragment = homeFragment;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Drawable drawable = imageView.getDrawable();
        int realWidth = drawable.getIntrinsicWidth();
        int realHeight = drawable.getIntrinsicHeight();
        int w = imageView.getWidth();
        int h = imageView.getHeight();
        Log.d(homeFragment.tag, "");
    }
}
