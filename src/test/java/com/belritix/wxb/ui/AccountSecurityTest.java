/*
 * Reaches the change-password and change-phone screens the way a user does: through the sliding
 * menu's settings page and a dialog of account options. Each form is then submitted with bad input
 * and then good input. submit waits for a named toast, so every step checks one validation rule in
 * the order the screen applies them. Success is checked on the server's user record, on the local
 * session and by the screen finishing.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A6 (change password) and A7 (change phone number), from the settings' account row. */
public class AccountSecurityTest extends ApiTestBase {

    /** Sliding menu, settings, the account row, then the item of the account centre. */
    private static <T extends Activity> T openFromSettings(Class<T> screen, int item) {
        // The account row is found under the id menu_logout inside the fragment whose tag is the
        // class's toString(). The dialog's item position picks the screen: the tests pass 0 for
        // the password screen and 1 for the phone screen.
        SlidingMainActivity main = Robolectric.buildActivity(SlidingMainActivity.class).setup().get();
        main.getSlidingMenu().getMenu().findViewById(R.id.menu_settings).performClick();
        // Runs the pending fragment transaction so that findFragmentByTag returns the settings
        // fragment with its view in place.
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.toString())
                .getView().findViewById(R.id.menu_logout).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the extras the app sent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void submit(Activity screen, int id, String toast) {
        screen.findViewById(id).performClick();
        LoginTest.awaitToast(toast);
    }

    @Test
    public void changePasswordChecksItsInputAndKeepsTheNewPassword() {
        long uid = LoginTest.registerAndLogIn("13900000701", "abc123");
        ModifyPasswordActivity screen = openFromSettings(ModifyPasswordActivity.class, 0);
        // All fields are empty first. Then the new and confirm passwords differ by swapped digits,
        // then the old password is wrong. Each must fail with its own toast before the valid
        // submit.
        submit(screen, R.id.btn_submit, "密码不能为空");
        set(screen, R.id.et_new_password, "new456");
        set(screen, R.id.et_confirm_password, "new465");
        submit(screen, R.id.btn_submit, "两次输入的密码不一致");
        set(screen, R.id.et_confirm_password, "new456");
        set(screen, R.id.et_old_password, "abc124");
        submit(screen, R.id.btn_submit, "原密码错误");
        set(screen, R.id.et_old_password, "abc123");
        submit(screen, R.id.btn_submit, "密码修改成功");
        // Both the server and the session must hold CommonUtils.digest of the new password, not
        // the plain text.
        assertEquals(CommonUtils.digest("new456"), server.state.user(uid).password);
        assertEquals(CommonUtils.digest("new456"), LoginManager.getInstance().getSession().getPassword());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePhoneWithTheSmsCodeSentToTheNewPhone() {
        long uid = LoginTest.registerAndLogIn("13900000702", "abc123");
        ModifyPhoneNumberActivity screen = openFromSettings(ModifyPhoneNumberActivity.class, 1);
        set(screen, R.id.et_phone, "1390000070");
        screen.findViewById(R.id.btn_get_sms_code).performClick();
        // "1390000070" has ten digits, one short, so the code request must be refused on the
        // device with a toast.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        set(screen, R.id.et_phone, "13900000703");
        screen.findViewById(R.id.btn_get_sms_code).performClick();
        await(() -> server.state.smsCode("13900000703") != null);
        String sent = server.state.smsCode("13900000703");
        set(screen, R.id.et_code, sent.equals("0000") ? "1111" : "0000");
        submit(screen, R.id.btn_confirm, "验证码错误");

        String[] last = server.state.sentSms.get(server.state.sentSms.size() - 1);
        // The last sent SMS's second field is broadcast as an incoming message. The screen must
        // then pick the code out of it and fill et_code.
        context().sendBroadcast(RegisterTest.sms("106900001234", last[1]));
        ShadowLooper.idleMainLooper();
        assertEquals(sent, ((EditText) screen.findViewById(R.id.et_code)).getText().toString());
        submit(screen, R.id.btn_confirm, "手机号修改成功");
        assertEquals("13900000703", server.state.user(uid).phone);
        UserInfo session = LoginManager.getInstance().getSession();
        assertEquals("13900000703", session.getPhone());
        // After the change, the session's secret must equal the new phone number, as its phone
        // field does.
        assertEquals("13900000703", session.getSecret());
        assertTrue(screen.isFinishing());
    }
}
