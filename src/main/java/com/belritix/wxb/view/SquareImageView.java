/*
 * An ImageView that is always as tall as it is wide: ImageView measures normally, then the height
 * is replaced with the measured width.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片。宽度和高度等于宽度
 */
public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored, so a width of 300 gives 300x300 even if the parent offered
        // only 200 in height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
