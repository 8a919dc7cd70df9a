/*
 * Drives the app's handling of code 777 against the server. expireToken makes the stored token
 * stale, so the next request leads to a silent re-login, after which the session's token must
 * match the server's new one. The tests cover a GET and a POST retried this way, a request queued
 * before any login finishing once a login happens, a refused re-login clearing the session, and a
 * zero token lifetime that makes the retry fail as well.
 */
package com.belritix.wxb.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.manager.LoginManager;

import org.junit.Test;

/**
 * Code 777 (stale token): a silent re-login and one retry with the new token; a second 777 logs
 * out, as does a re-login the server refuses (103).
 */
public class ReloginTest extends ApiTestBase {

    @Test
    public void staleTokenIsRenewedAndTheRequestRetried() {
        long uid = registerAndLogin("13900000011");
        String old = LoginManager.getInstance().getSession().getToken();
        server.state.expireToken(uid);
        Answer<InsuredProfile> get = new Answer<>();
        ok(new InsuredProfileRequest(context(), get, get), get);
        String renewed = LoginManager.getInstance().getSession().getToken();
        assertNotEquals(old, renewed);
        assertEquals(server.state.user(uid).token, renewed);

        // The token is expired again so that the POST also meets exactly one stale token and has
        // to go through the re-login path on its own.
        server.state.expireToken(uid);
        Answer<Long> post = new Answer<>();
        long cipid = ok(new AddInsuredPersonRequest(context(), "李四", "110101199003074477", "13900000012", post, post), post);
        // The person the retried POST created must belong to uid, and the session must hold the
        // server's latest token.
        assertEquals(uid, server.state.persons.get(cipid).uid);
        assertEquals(server.state.user(uid).token, LoginManager.getInstance().getSession().getToken());
    }

    @Test
    public void aRequestSentLoggedOutIsRetriedWithTheNextLoginsSession() {
        Answer<InsuredProfile> get = new Answer<>();
        // This is queued while logged out. Its answer must still arrive without error once
        // registerAndLogin creates a session.
        com.belritix.wxb.MyApplication.getRequestQueue().add(new InsuredProfileRequest(context(), get, get));
        registerAndLogin("13900000015");
        await(() -> get.done);
        assertNull(get.error);
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aReloginRefusedForItsPasswordLogsOut() {
        registerAndLogin("13900000002");
        LoginManager manager = LoginManager.getInstance();
        // Changing the saved password makes the re-login sent by refreshLogin fail. The wait then
        // ends only when the manager is logged out, and the session must be null.
        manager.getSession().setPassword("changed elsewhere");
        manager.refreshLogin();
        await(() -> !manager.isLoggedIn());
        assertNull(manager.getSession());
    }

    @Test
    public void aSecondStaleTokenLogsOut() {
        registerAndLogin("13900000013");
        // With a lifetime of zero, each new token is already stale, so the retry after re-login
        // also gets 777. The finally block puts back 7 * 24 * 3600 * 1000 = 604,800,000 ms, which
        // is seven days.
        server.state.tokenLifetimeMillis = 0;
        try {
            Answer<InsuredProfile> get = new Answer<>();
            assertEquals(777, fails(new InsuredProfileRequest(context(), get, get), get).getCode());
        } finally {
            server.state.tokenLifetimeMillis = 7L * 24 * 3600 * 1000;
        }
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(LoginManager.getInstance().getSession());
    }
}
