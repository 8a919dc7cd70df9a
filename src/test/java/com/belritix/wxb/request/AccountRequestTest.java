package com.belritix.wxb.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.model.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Register with an SMS code, phone login (102/103) and the profile, through the app's requests. */
public class AccountRequestTest extends ApiTestBase {

    @Test
    public void registerWithTheSmsCodeStartsASession() {
        Answer<Void> sent = new Answer<>();
        ok(new VerifyCodeRequest(context(), "13900000001", sent, sent), sent);
        String[] sms = server.state.sentSms.get(server.state.sentSms.size() - 1);
        Matcher code = Pattern.compile(ConfigManager.getInstance().getText01()).matcher(sms[1]);
        assertTrue(sms[1], code.find());

        Answer<TokenResult> wrong = new Answer<>();
        ApiError error = fails(new RegisterRequest(context(), "13900000001", "0000".equals(code.group(1)) ? "1111" : "0000",
                "pw", null, wrong, wrong), wrong);
        assertEquals(104, error.getCode());
        assertEquals("验证码错误", error.getMessage());

        Answer<TokenResult> token = new Answer<>();
        ok(new RegisterRequest(context(), "13900000001", code.group(1), "pw", null, token, token), token);
        LoginManager.getInstance().loginWithToken(token.value.getUid(), token.value.getToken(), "13900000001", "pw");
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals("13900000001", server.state.user(token.value.getUid()).phone);
    }

    @Test
    public void loginAnswersItsCodesAndARefusedReloginLogsOut() {
        long uid = registerAndLogin("13900000002");
        Answer<TokenResult> a = new Answer<>();
        assertEquals(uid, ok(new LoginRequest(context(), 1, "13900000002", "pw-13900000002", a, a), a).getUid());
        Answer<TokenResult> b = new Answer<>();
        assertEquals(103, fails(new LoginRequest(context(), 1, "13900000002", "wrong", b, b), b).getCode());
        Answer<TokenResult> c = new Answer<>();
        assertEquals(102, fails(new LoginRequest(context(), 1, "13900000099", "pw", c, c), c).getCode());

        LoginManager manager = LoginManager.getInstance();
        manager.getSession().setPassword("changed elsewhere");
        manager.refreshLogin();
        await(() -> !manager.isLoggedIn());
        assertNull(manager.getSession());
    }

    @Test
    public void sessionOutlivesTheProcessAndIsRenewedFromIt() throws Exception {
        long uid = registerAndLogin("13900000004");
        await(() -> context().getSharedPreferences("config", 0).getString("session", "").contains("13900000004"));
        dropSingletons();
        server.state.expireToken(uid);
        new com.belritix.wxb.MyApplication() {{ attachBaseContext(context()); }}.onCreate();
        LoginManager manager = LoginManager.getInstance();
        assertEquals(uid, manager.getSession().getUid());
        manager.refreshLogin();
        await(manager::isLoggedIn);
        assertEquals(server.state.user(uid).token, manager.getSession().getToken());
    }

    @Test
    public void profileIsSavedAndReadBackIntoTheSession() {
        registerAndLogin("13900000003");
        Answer<Void> set = new Answer<>();
        ok(new SetProfileRequest(context(), null, "张三", "小张", "http://x/a.jpg", null, 0, 1, null, set, set), set);
        Answer<Void> get = new Answer<>();
        com.belritix.wxb.MyApplication.getRequestQueue().add(new UserProfileRequest(context(), get));
        UserInfo session = LoginManager.getInstance().getSession();
        await(() -> get.done || session.getNickName() != null && session.getNickName().equals("小张"));
        assertEquals("张三", session.getName());
        assertEquals("http://x/a.jpg", session.getAvatarUrl());
        assertEquals("13900000003", session.getPhone());
        assertFalse(get.done);
    }
}
