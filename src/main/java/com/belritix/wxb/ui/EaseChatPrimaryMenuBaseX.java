package com.belritix.wxb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.belritix.wxb.util.KeyboardUtils;

/**
 * Base of the chat input bars: holds the listener told of the user's actions, and the keyboard
 * handling the bars share.
 */
public abstract class EaseChatPrimaryMenuBaseX extends RelativeLayout {

    protected EaseChatPrimaryMenuListener listener;

    public EaseChatPrimaryMenuBaseX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EaseChatPrimaryMenuBaseX(Context context) {
        super(context);
    }

    public void setChatPrimaryMenuListener(EaseChatPrimaryMenuListener listener) {
        this.listener = listener;
    }

    protected void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getContext(), this);
    }

    /** Deletes one character before the end of the input, as the delete key does. */
    public abstract void onDeleteEvent();

    public abstract void onTextInput(CharSequence text);

    public abstract void resetIcons();

    public abstract void setInputMessage(CharSequence inputMessage);

    /**
     * What the user does on the bar.
     */
    public interface EaseChatPrimaryMenuListener {
        void onSendClicked(String content);

        void onToggleVoiceClicked();

        void onEditTextClicked();

        /** True when the touch was handled. */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onSelectImageClicked();

        void onSelectQuestionClicked();

        void onVoicePromptClicked();
    }
}
