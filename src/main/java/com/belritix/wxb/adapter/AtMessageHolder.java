package com.belritix.wxb.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.RoundedImageView;

/**
 * Caches one reply row's child views so a recycled row skips the lookups.
 */
class AtMessageHolder {
	View rootView;
	RoundedImageView photoView;
	TextView titleView, badgeView, timeView, subtitleView;
	Button replyButton;
}
