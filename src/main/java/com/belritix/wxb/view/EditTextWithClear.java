/*
 * EditText that, on its first attach, moves itself into a horizontal LinearLayout it builds,
 * followed by a 38 dp clear button. The wrapper takes the field's old slot, layout params and
 * background, so the pair stands where the field stood. ClearButtonTextWatcher and
 * ClearTextClickListener work through updateClearButton and this view. The watcher is removed on
 * detach and added back on the next attach. getWrapperView returns null until the first attach.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belritix.wxb.R;
import com.belritix.wxb.util.DensityUtils;

public class EditTextWithClear extends EditText {

    private TextWatcher textWatcher;

    private ImageView clearButton;

    private LinearLayout wrapper;

    final void updateClearButton() {
        // INVISIBLE rather than GONE keeps the button's 38 dp slot, so the text width does not
        // change as text appears and disappears.
        clearButton.setVisibility(TextUtils.isEmpty(getText()) ? View.INVISIBLE : View.VISIBLE);
    }

    private void wrapWithLayout(Context context) {
        // Wraps only once per view. Adding this view to the attached wrapper below runs
        // onAttachedToWindow again, and this check returns there.
        if (wrapper != null) {
            return;
        }

        wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.HORIZONTAL);

        clearButton = new ImageView(context);

        // Read before removeView, which drops focus, so requestFocus can restore it afterwards.
        boolean focused = isFocused();

        // Needs a ViewGroup parent. The wrapper goes in at this view's index with its layout
        // params before this view is taken out.
        ViewGroup parent = (ViewGroup) getParent();
        int idx = parent.indexOfChild(this);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        parent.addView(wrapper, idx, layoutParams);

        parent.removeView(this);

        // Moved to the wrapper, so one background frames both the text and the clear button.
        wrapper.setBackgroundDrawable(getBackground());
        setBackgroundDrawable(null);

        // Width 0 with weight 1 gives the text all the width left after the fixed 38 dp button.
        wrapper.addView(this, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        wrapper.addView(clearButton, new LinearLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 38), ViewGroup.LayoutParams.MATCH_PARENT,
                0.0f));

        clearButton.setImageResource(R.drawable.icon_btn_clear_15);
        clearButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        if (focused) {
            requestFocus();
        }

        clearButton.setOnClickListener(new ClearTextClickListener(this));

        // Created only now, so the detach caused by removeView above had no watcher to remove.
        textWatcher = new ClearButtonTextWatcher(this);
        addTextChangedListener(textWatcher);

        // Sets the button's starting state for any text already in the field.
        updateClearButton();
    }

    public View getWrapperView() {
        return wrapper;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach: the watcher removed there is added back.
        if (textWatcher != null) {
            addTextChangedListener(textWatcher);
            updateClearButton();
        }
        // On the first attach textWatcher is still null, so wrapWithLayout adds it; on later
        // attaches it is added back above and this call returns early.
        wrapWithLayout(getContext());

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (textWatcher != null) {
            removeTextChangedListener(textWatcher);
        }
    }


    public EditTextWithClear(Context context) {
        super(context);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
