/*
 * EditText that lets a caller see key events before the input method does, through an
 * OnKeyPreImeListener set with setOnKeyPreImeListener.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CommentEditText extends EditText {

    private OnKeyPreImeListener keyPreImeListener;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A listener that returns true consumes the event, such as a back key while the keyboard
        // is open. A false result, or no listener, falls back to the framework handling.
        if (keyPreImeListener != null && keyPreImeListener.onKeyPreIme(keyCode, event)) {
            return true;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
        this.keyPreImeListener = listener;
    }
}
