/*
 * Tests MainActivity's tab host and pager through the extra_tab intent extra, with RealTabHost
 * shadows so the tabs are real. open builds the activity with a starting tab and returns the
 * controller, whose newIntent delivers later switches to the running activity. The shown cases map
 * extra 2 to pager item 2 and 0 to item 0, while 3 first asks for a login and afterwards selects
 * item 1. The back test checks the press-twice-to-exit rule.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** S3: the main screen's tabs. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MainTabsTest extends ApiTestBase {

    private static ActivityController<MainActivity> open(int tab) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("extra_tab", tab)).setup();
    }

    @Test
    public void threeTabsAndExtraTabSwitchesThemTabThreeAfterLogin() {
        // With three tabs, extra 2 selects both the last tab and pager item 2.
        ActivityController<MainActivity> controller = open(2);
        MainActivity main = controller.get();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"免费保险", "消息", "我的"};
        for (int i = 0; i < 3; i++)
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_tab_title)).getText());
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, main.tabHost.getCurrentTab());

        controller.newIntent(new Intent().putExtra("extra_tab", 0));
        assertEquals(0, pager.getCurrentItem());

        // Tab 3 (the message centre) asks for a login first, then comes back to it.
        controller.newIntent(new Intent().putExtra("extra_tab", 3));
        // Logged out, extra 3 starts LoginActivity with the original intent as its target, and the
        // pager stays where it was.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent target = login.getParcelableExtra("extra_login_target_intent");
        assertEquals(3, target.getIntExtra("extra_tab", 0));
        assertEquals(0, pager.getCurrentItem());
        registerAndLogin("13900000301");
        // Idling lets the app react to the new login before the target intent is sent again.
        ShadowLooper.idleMainLooper();
        controller.newIntent(target);
        // After login the same target lands on pager item 1, the message centre.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = open(0).get();
        // The first back only shows the exit toast; the second comes at once, well inside two
        // seconds, and finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
