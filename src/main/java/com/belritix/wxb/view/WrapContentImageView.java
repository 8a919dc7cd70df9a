/*
 * Resizes one measured dimension of an image view so the view follows the drawable's aspect ratio.
 * After the normal measure pass, the width is derived from the height or the height from the
 * width, with padding kept out of the ratio. The mode comes from two styleable booleans:
 * fitWidthToHeight wins when both are set, and height-from-width is the default.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belritix.wxb.R;

/** wrap_content Bitmap stretched to fit the width or height of the view
 * */
public class WrapContentImageView extends ImageView {
    private boolean fitHeightToWidth;
    private boolean fitWidthToHeight;

    public WrapContentImageView(Context context) {
        super(context);
        // A view created in code gets the same default as the XML attribute, with height following
        // width.
        this.fitHeightToWidth = true;
    }

    public WrapContentImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapContentImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WrapContentImageView);
        this.fitWidthToHeight = a.getBoolean(R.styleable.WrapContentImageView_fitWidthToHeight, false);
        this.fitHeightToWidth = a.getBoolean(R.styleable.WrapContentImageView_fitHeightToWidth, true);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With no drawable the standard measurement is kept unchanged.
        if(getDrawable()==null)
            return;

        int intrinsicWidth = getDrawable().getIntrinsicWidth();
        int intrinsicHeight = getDrawable().getIntrinsicHeight();

        // skip drawables without an intrinsic size
        if(intrinsicWidth<=0 || intrinsicHeight<=0)
            return;

        // For a 400x200 drawable the ratio is 2. With a measured width of 320 and 10px of padding
        // on each side, the new height is 300/2 = 150 plus the top and bottom padding.
        float aspectRatio = ((float)intrinsicWidth)/intrinsicHeight;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // The new size is not checked against the measure specs, so it can be larger than the
        // parent allowed.
        if(this.fitWidthToHeight) {
            int newW = (int)(aspectRatio*(measuredHeight-paddingTop-paddingBottom))+paddingLeft+paddingRight;
            setMeasuredDimension(newW,measuredHeight);
        }else if(this.fitHeightToWidth){
            int newH = (int)((measuredWidth-paddingLeft- paddingRight)/aspectRatio)+paddingTop+paddingBottom;
            setMeasuredDimension(measuredWidth, newH);
        }
    }
}
