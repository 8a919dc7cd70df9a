/*
 * Runs registration from the login screen. RegisterByPhoneActivity is built from the intent
 * LoginActivity starts; it rejects a short number, sends a code, shows a confirmation dialog and
 * disables its code button while counting. The stub server records each SMS. A wrong code is
 * refused, then sms() wraps the last sent text in an SMS_RECEIVED broadcast so the app reads the
 * code off it. Submitting then registers, logs in and finishes both screens.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A3: register by phone with an SMS code, the code read off the SMS. */
public class RegisterTest extends ApiTestBase {

    /** An incoming SMS as the radio hands it on: a GSM SMS-DELIVER pdu with UCS-2 text. */
    static Intent sms(String from, String text) {
        // Fields go in SMS-DELIVER order, starting with a zero-length service-centre field.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        // The address length counts digits, not bytes, so the pad F added for an odd count is not
        // counted.
        pdu.write(from.length());
        pdu.write(0x81);
        // Address digits go in pairs with each pair swapped, and an odd count is padded with F
        // first. For example, 106900001234 gives the bytes 0x01, 0x96, 0x00, 0x00, 0x21, 0x43.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2)
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        pdu.write(0);
        pdu.write(0x08);
        // A fixed seven-byte field follows, the same for every message built here.
        pdu.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // write(int) keeps only the low eight bits, so the length byte is right only for bodies up
        // to 255 bytes, which is 127 UTF-16 characters.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        // The pdus extra holds one byte array, and format 3gpp names the GSM pdu layout, as the
        // platform's SMS broadcast does.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    @Test
    public void registerWithTheCodeReadOffTheSmsStartsTheSession() {
        LoginActivity login = LoginTest.openLogin(null);
        login.findViewById(R.id.tv_register).performClick();
        RegisterByPhoneActivity register = Robolectric.buildActivity(RegisterByPhoneActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText phone = (EditText) register.findViewById(R.id.et_phone);
        EditText code = (EditText) register.findViewById(R.id.et_code);
        phone.setText("1390000060");
        register.findViewById(R.id.btn_get_sms_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000601");
        register.findViewById(R.id.btn_get_sms_code).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AutoDismissDialog);
        assertEquals("验证码已发送", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        Button get = (Button) register.findViewById(R.id.btn_get_sms_code);
        // The button stays disabled while its countdown runs.
        assertFalse(get.isEnabled());
        // Off the screen and back, the button has stopped counting and asks again.
        ViewGroup row = (ViewGroup) get.getParent();
        row.removeView(get);
        row.addView(get);
        assertTrue(get.isEnabled());
        assertEquals("获取验证码", get.getText().toString());
        // Recording the count before the second send lets the wait below see a new SMS rather than
        // the first one.
        int sentBefore = server.state.sentSms.size();
        get.performClick();
        assertFalse(get.isEnabled());
        await(() -> server.state.sentSms.size() > sentBefore);

        String sent = server.state.smsCode("13900000601");
        // Picks a code sure to differ from the one sent: 1111 if it was 0000, else 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        register.findViewById(R.id.btn_submit).performClick();
        LoginTest.awaitToast("验证码错误");

        // The second element of each sent entry is used as the message text, which is what the
        // phone receives.
        String[] last = server.state.sentSms.get(server.state.sentSms.size() - 1);
        context().sendBroadcast(sms("106900001234", last[1]));
        ShadowLooper.idleMainLooper();
        // The app fills the code field from the received text, and reading it also re-enables the
        // code button.
        assertEquals(sent, code.getText().toString());
        assertTrue(register.findViewById(R.id.btn_get_sms_code).isEnabled());
        register.findViewById(R.id.btn_submit).performClick();
        await(() -> LoginManager.getInstance().isLoggedIn());
        // The session's secret is the phone number, and the server stores a digest of the password
        // rather than the password itself.
        assertEquals("13900000601", LoginManager.getInstance().getSession().getSecret());
        assertEquals(CommonUtils.digest("abc123"),
                server.state.user(LoginManager.getInstance().getSession().getUid()).password);
        assertTrue(register.isFinishing());
        // Both screens finish once registration logs in.
        assertTrue(login.isFinishing());
    }
}
