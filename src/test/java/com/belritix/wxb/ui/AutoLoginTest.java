/*
 * Acts out a restart. After a login is saved under "session" in the "config" preferences, the
 * singletons are dropped, the token is expired on the server and a new MyApplication is created.
 * The login only finishes after MainActivity is opened on tab 2. The session must then hold the
 * server's renewed token, and the tab must show the user's nickname.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.MyApplication;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.manager.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A5: the last run's session logs in again when the app starts, its stale token renewed. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AutoLoginTest extends ApiTestBase {

    @Test
    public void theLastRunsSessionLogsInAgainAtTheStart() throws Exception {
        long uid = LoginTest.registerAndLogIn("13900001101", "abc123");
        // Waits for the saved session to contain the phone number; a restart before that write
        // would find nothing to log in with.
        await(() -> context().getSharedPreferences("config", 0).getString("session", "").contains("13900001101"));
        dropSingletons();
        server.state.expireToken(uid);
        // The anonymous subclass attaches the test context in an instance initializer, so onCreate
        // runs with a base context.
        new MyApplication() {{ attachBaseContext(context()); }}.onCreate();
        // Straight after onCreate the login has not finished yet.
        assertFalse(LoginManager.getInstance().isLoggedIn());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("extra_tab", 2)).setup().get();
        await(() -> LoginManager.getInstance().isLoggedIn());
        assertEquals(server.state.user(uid).token, LoginManager.getInstance().getSession().getToken());
        // nick_name may not exist until the tab's content is shown, so the null check sits inside
        // the wait. The expected name is "用户" followed by the uid.
        await(() -> main.findViewById(R.id.nick_name) != null
                && ("用户" + uid).equals(((TextView) main.findViewById(R.id.nick_name)).getText().toString()));
    }
}
