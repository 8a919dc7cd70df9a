/*
 * A RadioButton that draws its button drawable centred horizontally over the control instead of at
 * the usual position. The constructor keeps its own copy of the android:button drawable and
 * removes the framework's, so onDraw paints only the copy, placed by the view's vertical gravity.
 * setChecked invalidates on a real change so the copy is redrawn in its new state.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.belritix.wxb.R;

public class RadioButtonCenter extends RadioButton {

    /**
     * Null when no android:button attribute is given; onDraw then draws nothing beyond the
     * superclass.
     */
    Drawable buttonDrawable;

    public RadioButtonCenter(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray drawables = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
        buttonDrawable = drawables.getDrawable(R.styleable.CompoundButton_android_button);
        drawables.recycle();

        // 隐藏控件自带的ButtonDrawable
        setButtonDrawable(android.R.color.transparent);
        setButtonDrawable(null);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算drawable放置的位置和大小
        if (this.buttonDrawable != null) {
            int left = 0;
            int top = 0;
            int width = 0;
            int height = 0;

            // Copies the view's current state, such as checked, into the drawable so a state-list
            // drawable shows the matching image.
            this.buttonDrawable.setState(this.getDrawableState());

            height = this.buttonDrawable.getIntrinsicHeight();
            width = this.buttonDrawable.getIntrinsicWidth();

            // 使用getGravity()找出Drawable所在的垂直位置
            int vgravity = this.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            switch (vgravity) {
            case Gravity.CENTER_VERTICAL:
                // Example: view height 100 and drawable height 40 give top 30; a drawable taller
                // than the view gets a negative top and extends past both edges equally.
                top = (this.getHeight() - height) / 2;
                break;
            case Gravity.BOTTOM:
                top = this.getHeight() - height;
                break;
            case Gravity.TOP:
            default:
                top = 0;
                break;
            }

            // 水平方向始终居中
            left = (this.getWidth() - width) / 2;

            // Bounds use the intrinsic size, so the drawable is never scaled to fit the view.
            this.buttonDrawable.setBounds(left, top, left + width, top + height);
            this.buttonDrawable.draw(canvas);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Comparing before calling super means invalidate runs only when the checked state
        // actually changes.
        if (this.isChecked() != checked) {
            invalidate();
        }

        // 调用基类方法
        super.setChecked(checked);
    }

}
