package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for Easemob easeui's EaseVoiceRecorderView, the press-to-speak recorder that
 * ui/EaseChatPrimaryMenuX holds. The app calls none of its members.
 */
public class EaseVoiceRecorderView extends RelativeLayout {

	public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
