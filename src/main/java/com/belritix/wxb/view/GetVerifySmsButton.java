/*
 * Button that requests an SMS verification code and then reads the code from the incoming SMS.
 * startCountdown disables the button, registers an SMS_RECEIVED receiver that calls back onUpdate,
 * queues a VerifyCodeRequest and schedules CountdownRunnable one second later. onUpdate extracts
 * the code with the configured pattern, restores the button, stops the countdown and the receiver,
 * and hands the code to the listener. stopCountdown and unregisterSmsReceiver are package-visible
 * and do nothing when their target is already gone.
 */
package com.belritix.wxb.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.android.volley.RequestQueue;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.SMSBroadcastReceiver;
import com.belritix.wxb.StringLongCallback;
import com.belritix.wxb.model.AnalyticsUtil;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.request.VerifyCodeRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetVerifySmsButton extends Button implements StringLongCallback {

    /**
     * The label from before the countdown, put back when a code arrives or the view is detached
     * while counting.
     */
    String originalText;

    Runnable countdownRunnable;

    /**
     * Seconds left, set to 60 in startCountdown.
     */
    int countdown;

    private SMSBroadcastReceiver smsReceiver;

    Handler handler = new Handler();

    private StringCallback verifyCodeListener;

    private RequestQueue requestQueue = MyApplication.getRequestQueue();

    public GetVerifySmsButton(Context context) {
        super(context);
    }

    public GetVerifySmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetVerifySmsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void stopCountdown() {
        // Nulling the field marks that no countdown is running, which onDetachedFromWindow tests.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;
        }
    }

    final void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            // Context.unregisterReceiver throws for a receiver that is not registered, so the
            // field is cleared right after.
            getContext().unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    public void startCountdown(String phone) {
        AnalyticsUtil.trackEvent(getContext(), "36");

        setEnabled(false);
        countdown = 60;
        originalText = getText().toString();

        // Clears any receiver and countdown left from an earlier call, so at most one of each is
        // active.
        unregisterSmsReceiver();
        stopCountdown();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        smsReceiver = new SMSBroadcastReceiver();
        smsReceiver.setCallback(this);
        // Registered on the view's context, the same context unregisterSmsReceiver uses.
        getContext().registerReceiver(smsReceiver, filter);

        VerifyCodeRequest request = new VerifyCodeRequest(getContext(), phone, new VerifySmsSuccessListener(this), new VerifySmsErrorListener(this));
        // The request goes on the application's shared queue; its result goes to
        // VerifySmsSuccessListener or VerifySmsErrorListener.
        requestQueue.add(request);

        countdownRunnable = new CountdownRunnable(this);
        // The first tick runs after 1000 ms.
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    public void onUpdate(String action, String message, long transmitTime) {
        if (!TextUtils.isEmpty(message)) {
            // The pattern comes from ConfigManager; an empty message or an empty pattern changes
            // nothing and the countdown goes on.
            String regex = ConfigManager.getInstance().getCaptchaPattern();
            if (!TextUtils.isEmpty(regex)) {
                Matcher m = Pattern.compile(regex).matcher(message);
                // find searches anywhere in the message, and only the first match is used.
                if (m.find()) {
                    this.setEnabled(true);
                    this.setText(originalText);

                    stopCountdown();
                    unregisterSmsReceiver();

                    // The pattern needs a capture group. Example: the pattern (\d{6}) on a message
                    // containing 123456 gives 123456.
                    String verifyCode = m.group(1);
                    // With no listener set, the code is dropped, though the button has already
                    // been reset.
                    if (verifyCodeListener != null) {
                        verifyCodeListener.onResult(verifyCode);
                    }
                }
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Cleared before detaching so neither the handler callback nor the receiver outlives the
        // view. A stopped countdown gives the button back, as its end does.
        if (countdownRunnable != null) {
            setText(originalText);
            setEnabled(true);
        }
        stopCountdown();
        unregisterSmsReceiver();
        super.onDetachedFromWindow();
    }

    public void setVerifyCodeListener(StringCallback listener) {
        this.verifyCodeListener = listener;
    }

}
