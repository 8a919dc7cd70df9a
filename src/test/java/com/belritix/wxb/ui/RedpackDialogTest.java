/*
 * Starts MainActivity logged out and waits for the RedpackDialog it shows, which redpack() finds
 * among Robolectric's shown dialogs. The dialog is opened and then claimed through its form: an
 * SMS code is requested and a wrong code is refused. The right code with an invite code then
 * registers and logs in the phone, credits the packet to the new user's balance and swaps to the
 * logged-in form. Submitting closes the dialog, records the packet as shown and starts the main
 * screen on tab 2.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** M4: the red packet the main screen finds on the server, opened and claimed with phone and SMS code. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class RedpackDialogTest extends ApiTestBase {

    private static Dialog redpack() {
        // Returns the first RedpackDialog among the dialogs shown so far, or null while none has
        // been shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof RedpackDialog)
                return dialog;
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void redPacketIsOpenedAndClaimedByRegisteringWithTheSmsCodeAndAnInviteCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> redpack() != null);
        Dialog dialog = redpack();
        assertEquals("5.00", text(dialog, R.id.amount_text));
        dialog.findViewById(R.id.button_open).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pending_form).getVisibility());
        assertEquals("恭喜您获得5.00元红包", text(dialog, R.id.redpack_message));

        String phone = "13900000721";
        ((EditText) dialog.findViewById(R.id.phone_number)).setText(phone);
        dialog.findViewById(R.id.btn_get_verify).performClick();
        await(() -> server.state.smsCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.auth_code)).setText(server.state.smsCode(phone).equals("0000") ? "1111" : "0000");
        dialog.findViewById(R.id.pay_button).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.getInstance().isLoggedIn());

        ((EditText) dialog.findViewById(R.id.auth_code)).setText(server.state.smsCode(phone));
        ((EditText) dialog.findViewById(R.id.invite_code)).setText("M2048");
        dialog.findViewById(R.id.pay_button).performClick();
        // Waits for the session to carry the 5.00 credit as well as the login, since the credit
        // arrives with the claim.
        await(() -> LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().getSession().getBalance() == 5f);
        State.User user = server.state.user(LoginManager.getInstance().getSession().getUid());
        assertEquals(phone, user.phone);
        assertEquals(5f, user.balance, 0.001f);
        assertEquals("M2048", user.invitedBy);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.loggedin_form).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.pending_form).getVisibility());

        dialog.findViewById(R.id.button_submit).performClick();
        // Idling runs what submit left on the main looper before the dialog, config and started
        // intent are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(ConfigManager.getInstance().isRedpackShown());
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(2, tab.getIntExtra("extra_tab", 0));
    }
}
