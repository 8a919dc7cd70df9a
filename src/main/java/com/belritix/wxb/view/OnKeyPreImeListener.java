package com.belritix.wxb.view;

import android.view.KeyEvent;

/**
 * Sees CommentEditText's keys before the input method does.
 */
public interface OnKeyPreImeListener {

    /**
     * @return true if the key was consumed
     */
    boolean onKeyPreIme(int keyCode, KeyEvent event);
}
