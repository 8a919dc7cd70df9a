/*
 * Builds and shows AlertDialogs in one call, with the buttons running the given actions.
 */
package com.belritix.wxb.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain tip and confirm dialogs.
 */
public class DialogManager {

    public static void showTip(Context context, String tip) {
        // A null listener means the button only closes the dialog.
        new AlertDialog.Builder(context).setMessage(tip).setPositiveButton("确定", null).show();
    }

    /**
     * Runs onCancel when the user cancels, onConfirm when he confirms.
     */
    public static void confirm(Context context, String message, String title, String confirmText, String cancelText,
                               final Runnable onCancel, final Runnable onConfirm) {
        // Both runnables are run without a null check, so pass non-null ones. Closing the dialog
        // by the back key or an outside touch presses neither button, so neither runnable runs.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel.run();
                    }
                })
                .show();
    }
}
