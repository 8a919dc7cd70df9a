/*
 * Tests the phone/password login and the WeChat quick login against the stub server. openLogin
 * builds LoginActivity with the intent to start after login; register and registerAndLogIn create
 * accounts by sending the request classes directly and waiting on ApiTestBase's ok and Answer,
 * bypassing the register screen. The phone test walks the refusals in order (bad number, no
 * password, unknown account, wrong password) before a correct login stores the session, starts the
 * target and finishes. The WeChat test logs in twice to check that the same account comes back.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.UserInfo;
import com.belritix.wxb.request.RegisterRequest;
import com.belritix.wxb.request.TokenResult;
import com.belritix.wxb.request.VerifyCodeRequest;
import com.belritix.wxb.util.CommonUtils;
import com.belritix.wxb.view.EditTextWithClear;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** A1 (phone and password login) and A2 (WeChat quick login). */
public class LoginTest extends ApiTestBase {

    /**
     * The target is passed through unchanged; the WeChat test passes null.
     */
    static LoginActivity openLogin(Intent target) {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(context(), LoginActivity.class).putExtra("extra_login_target_intent", target)).setup().get();
    }

    /**
     * Polls because most of these toasts follow a server reply.
     */
    static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Registers the phone as the register screen does (the MD5 of the password); the uid. */
    static long register(String phone, String password) {
        // The code request must succeed first so the server holds an SMS code for the phone, which
        // the register request reads back from server.state.
        Answer<Void> sent = new Answer<>();
        ok(new VerifyCodeRequest(context(), phone, sent, sent), sent);
        Answer<TokenResult> registered = new Answer<>();
        // The password goes out as CommonUtils.digest(password), the same form the login screen
        // sends, so a later login with the plain password matches.
        return ok(new RegisterRequest(context(), phone, server.state.smsCode(phone), CommonUtils.digest(password),
                null, registered, registered), registered).getUid();
    }

    /** As register, then logged in as the login screen does. */
    static long registerAndLogIn(String phone, String password) {
        long uid = register(phone, password);
        // Stores uid, phone, digest and the server's token in LoginManager without sending any
        // login request.
        LoginManager.getInstance().updateLogin(uid, phone, CommonUtils.digest(password), server.state.user(uid).token);
        return uid;
    }

    @Test
    public void phoneLoginRefusesBadInputThenStoresTheSessionAndOpensTheTarget() {
        Intent target = new Intent(context(), MainActivity.class).putExtra("extra_tab", 3);
        LoginActivity login = openLogin(target);
        EditText phone = (EditText) login.findViewById(R.id.et_login_phone);
        EditText password = (EditText) login.findViewById(R.id.et_password);
        // Off the screen and back, the phone's clear button still follows its text.
        ViewGroup wrapper = (ViewGroup) ((EditTextWithClear) phone).getWrapperView();
        ViewGroup row = (ViewGroup) wrapper.getParent();
        row.removeView(wrapper);
        row.addView(wrapper);
        // Ten digits, one short, is refused as a bad number.
        phone.setText("1390000050");
        assertEquals(View.VISIBLE, wrapper.getChildAt(1).getVisibility());
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000501");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        // Only the server knows the account is missing, so the toast is awaited.
        awaitToast("账号不存在");

        // Registering mid-test lets the same open screen meet the wrong-password case next.
        long uid = register("13900000501", "abc123");
        password.setText("abc124");
        login.findViewById(R.id.btn_login).performClick();
        awaitToast("密码错误");
        password.setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> LoginManager.getInstance().isLoggedIn());
        UserInfo session = LoginManager.getInstance().getSession();
        assertEquals(uid, session.getUid());
        assertEquals(server.state.user(uid).token, session.getToken());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The target's extras survive the trip through the login screen.
        assertEquals(3, next.getIntExtra("extra_tab", 0));
        assertTrue(login.isFinishing());
    }

    @Test
    public void weixinQuickLoginEndsInASessionOfTheSameAccountEachTime() {
        LoginActivity login = openLogin(null);
        // Quick login needs no input; the session's server user must carry a WeChat open id.
        login.findViewById(R.id.layout_quick_login).performClick();
        await(() -> LoginManager.getInstance().isLoggedIn());
        UserInfo session = LoginManager.getInstance().getSession();
        State.User user = server.state.user(session.getUid());
        assertNotNull(user.weixinOpenId);
        assertEquals(user.token, session.getToken());
        assertTrue(login.isFinishing());

        // Logged out, the same WeChat user logs in to the same account.
        LoginManager.getInstance().logout();
        // A fresh login screen; getting the same uid back shows the server matched the WeChat
        // identity instead of creating a new account.
        openLogin(null).findViewById(R.id.layout_quick_login).performClick();
        await(() -> LoginManager.getInstance().isLoggedIn());
        assertEquals(user.uid, LoginManager.getInstance().getSession().getUid());
    }
}
