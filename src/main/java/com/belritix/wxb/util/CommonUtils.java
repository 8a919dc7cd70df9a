package com.belritix.wxb.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.belritix.wxb.MyApplication;
import com.belritix.wxb.request.ResponseError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Small helpers of the screens and requests: messages, passwords and ids, input checks, number
 * texts, dialogs, the clipboard and the image cache.
 */
public class CommonUtils {

    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, ResponseError error) {
        showToast(context, error.getMessage());
    }

    /**
     * Never null: for logging values that may be missing.
     */
    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * MD5 of the text, 32 lower-case hex digits. Passwords travel and are stored in this form.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String randomSeed() {
        return UUID.randomUUID().toString();
    }

    public static String getDeviceId() {
        return DeviceUtil.getDeviceId(MyApplication.getAppContext());
    }

    /**
     * The password of an account the app makes for this device by itself.
     */
    public static String getClientId(String deviceId) {
        return digest("client:" + deviceId);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13..19.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A resident id card number: 18 characters with a valid check character (or the old
     * 15-digit form).
     */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * A number as text without trailing zeros: 80.5f gives "80.5", 100f gives "100".
     */
    public static String formatPrice(float value) {
        BigDecimal decimal = new BigDecimal(Float.toString(value)).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    /**
     * Marks the input a message is about: focuses it and shakes it.
     */
    public static void highlightError(View view) {
        view.requestFocus();
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(shake);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Called after show(): makes the dialog 85% of the screen wide.
     */
    public static void adjustDialog(Context context, Dialog dialog) {
        if (dialog.getWindow() == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (metrics.widthPixels * 0.85f);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Shows the dialog unless its activity is finishing or it already shows.
     */
    public static void showDialogSafely(Context context, Dialog dialog) {
        if (!(context instanceof Activity && ((Activity) context).isFinishing()) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Saves the image of the url to the pictures folder (through the image cache).
     */
    public static void saveImage(Context context, String url) {
        ImageLoader.getInstance().loadImage(url, new SaveImageListener(new WeakReference(context)));
    }

    /**
     * The last path segment of the url, without its query.
     */
    public static String fileNameFromUrl(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Empties the image cache (memory and disk) and the request cache.
     */
    public static void clearCache(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        MyApplication.getRequestQueue().getCache().clear();
    }
}
