package com.belritix.wxb.view;

import android.view.KeyEvent;

public interface OnKeyListener {

    /**
     * Handles a key event.
     *
     * @param keyCode the code of the key that was pressed
     * @param event   the key event
     * @return True if the listener has consumed the event, false otherwise.
     */
    boolean onKey(int keyCode, KeyEvent event);
}
