/*
 * Shows or hides the soft keyboard for a view and moves an EditText cursor to the end; each method
 * does nothing when given null.
 */
package com.belritix.wxb.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	public static void showKeyboard(final Context context, final View view) {
		if (view != null) {
			view.requestFocus();

			// Focus is requested first and ShowKeyboardRunnable runs 200 ms later, so
			// showSoftInput is called after the focus change has been applied.
			view.postDelayed(new ShowKeyboardRunnable(context, view), 200);
		}
	}

	public static void moveCursorToEnd(EditText editText) {
		if (editText != null) {
			// A selection at the text length puts the cursor after the last character, e.g. index
			// 3 for "abc".
			editText.setSelection(editText.getText().length());
		}
	}

	public static void hideKeyboard(final Context context, final View view) {
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
