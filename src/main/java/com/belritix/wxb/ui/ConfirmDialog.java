/*
 * Two-button confirmation dialog styled with R.style.ConfirmDialog. onCreate inflates the layout,
 * looks up the message view and both buttons, and hides both buttons; callers then set the message
 * and show each button by giving it a label and a click listener.
 */
package com.belritix.wxb.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belritix.wxb.R;

public class ConfirmDialog extends Dialog {

	private Context context;

	private TextView messageView;

	private Button primaryButton;

	private Button secondaryButton;

	public ConfirmDialog(Context context) {
		super(context, R.style.ConfirmDialog);
		this.context = context;
	}

	/**
	 * The views exist only after onCreate, which Dialog runs on show() or create(), so setMessage
	 * and both button setters must be called after that.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * An empty or null label hides the primary button and sets the secondary button's left margin
	 * to zero; that margin is not restored if a label is set later.
	 */
	public void setPrimaryButton(String label, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(label)) {
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText(label);
			primaryButton.setOnClickListener(listener);
		} else {
			primaryButton.setVisibility(View.GONE);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) secondaryButton
					.getLayoutParams();
			params.leftMargin = 0;
			secondaryButton.setLayoutParams(params);
		}
	}

	public void setSecondaryButton(String label, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(label)) {
			secondaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setText(label);
			secondaryButton.setOnClickListener(listener);
		} else {
			secondaryButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_confirm_dialog);
		messageView = (TextView) findViewById(R.id.confirm_message);
		primaryButton = (Button) findViewById(R.id.confirm_yes);
		secondaryButton = (Button) findViewById(R.id.confirm_no);
		setPrimaryButton(null, null);
		setSecondaryButton(null, null);
	}

}
