/*
 * CheckBox whose left compound padding includes the width of the button drawable below API 17 and
 * keeps the framework value on newer releases. It remembers the last drawable passed to
 * setButtonDrawable for that sum.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CheckBoxEx extends CheckBox {

    private Drawable buttonDrawable;

    public CheckBoxEx(Context context) {
        super(context);
    }

    public CheckBoxEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getCompoundPaddingLeft() {
        // Below API 17 the button drawable's width is added to the left padding
        int padding;
        // Example: if super returns 8 and the drawable is 32 px wide, the result is 40; with no
        // drawable stored it stays 8.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            padding = super.getCompoundPaddingLeft();
            if (buttonDrawable != null) {
                padding += buttonDrawable.getIntrinsicWidth();
            }
        } else {
            padding = super.getCompoundPaddingLeft();
        }
        return padding;
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        super.setButtonDrawable(d);
        // Stored after super so the padding sum uses the same drawable; null removes it from the
        // sum.
        buttonDrawable = d;
    }
}
