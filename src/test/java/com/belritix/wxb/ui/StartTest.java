/*
 * Drives the splash and guide screens under Robolectric, moving the main looper's clock by hand so
 * the splash's delayed jump can be checked on both sides of the one-second mark. The first test
 * sets the chat manager's current user to null so the splash runs with no chat user. It then
 * expects the guide and a chat login. After the guide has run and the config singleton is cleared,
 * it expects the main screen. The second test walks the guide's pages and checks the two
 * preferences it has written by the time it is destroyed.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.model.ConfigManager;
import com.belritix.wxb.util.UserIdProvider;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** S1 (splash) and S2 (guide). */
public class StartTest extends ApiTestBase {

    /**
     * Takes the next started-activity intent from the shadow's queue, which consumes it, and
     * returns its target class name; it throws if nothing was started, so call it only where a
     * start is expected.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Mode 0 is private mode; this is the store the assertions read for the chat user id and the
     * guide's two flags.
     */
    private static SharedPreferences config() {
        return context().getSharedPreferences("config", 0);
    }

    @Test
    public void splashOpensGuideFirstThenMainAndLogsIntoChat() throws Exception {
        // Resets the chat manager singleton's private currentUser to null through reflection, so
        // the run starts with no chat user.
        Field user = EMChatManager.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(EMChatManager.getInstance(), null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Clock walk: after 900 ms nothing has started, and the next 100 ms brings it to 1000 ms,
        // where the guide must have started, so the delay falls in (900, 1000] ms.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(GuideActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        // A fresh install has no chat account: the splash creates it, then logs in.
        await(() -> UserIdProvider.getUserId().equals(config().getString("easemob_user_id", null)));
        assertTrue(EMChat.getInstance().isLoggedIn());

        // The guide counts the launch; a later process opens the main screen.
        Robolectric.buildActivity(GuideActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // ConfigManager keeps its singleton in the static instance field; nulling it makes the
        // next splash build it again from the preferences, as a new process would.
        Field instance = ConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second covers the same delay as on the first run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void guideHasThreePagesAndItsLastButtonOpensMainKeepingTheShowAgainChoice() {
        // The controller is kept so the guide can later be driven through pause, stop and destroy.
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        ((CirclePageIndicator) guide.findViewById(R.id.indicator)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());

        CheckBox showAgain = (CheckBox) guide.findViewById(R.id.checkbox_show_again);
        assertEquals(View.VISIBLE, showAgain.getVisibility());
        // Unchecking the box is what should come back as guide_option false.
        showAgain.setChecked(false);
        guide.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(guide));
        assertTrue(guide.isFinishing());

        // The preferences are read only after destroy, so the check holds whether they are written
        // at the click or on teardown.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertFalse(config().getBoolean("guide_option", true));
        assertTrue(config().getBoolean("guide_shown", false));
    }
}
