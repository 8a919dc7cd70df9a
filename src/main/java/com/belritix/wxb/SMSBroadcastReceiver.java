package com.belritix.wxb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Hands each incoming SMS (android.provider.Telephony.SMS_RECEIVED) to its callback: sender, text
 * (the parts of a long message joined) and the time it was sent. Registered by
 * view/GetVerifySmsButton while it waits for a verification code.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private StringLongCallback callback;

    public void setCallback(StringLongCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (callback == null || messages == null || messages.length == 0 || messages[0] == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        callback.onUpdate(messages[0].getOriginatingAddress(), body.toString(), messages[0].getTimestampMillis());
    }
}
