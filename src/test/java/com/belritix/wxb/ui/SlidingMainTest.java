/*
 * Covers SlidingMainActivity, whose sliding menu rows switch fragments or send the user to log in,
 * plus HomeFragment and TestActivity on their own. open() builds the activity on a tab and stores
 * it in main, which tap(), shown() and loginTarget() then read, so open() must run first. shown()
 * finds the visible fragment, and loginTarget() turns a login request into the screen and tab it
 * will return to. Camera and gallery results are fed back by hand, and the saved photos are
 * counted in the photo directory.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.util.CameraUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** S5 (the sliding-menu main screen, HomeFragment, TestActivity) and A4 (logout). */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class SlidingMainTest extends ApiTestBase {

    // Set by open(); the helpers below read it and throw before it is set.
    private SlidingMainActivity main;

    private void open(int tab) {
        main = Robolectric.buildActivity(SlidingMainActivity.class,
                new Intent(context(), SlidingMainActivity.class).putExtra("extra_tab", tab)).setup().get();
    }

    private void tap(int row) {
        main.getSlidingMenu().getMenu().findViewById(row).performClick();
        // Fragment transactions are committed asynchronously, so the looper is idled before
        // shown() looks.
        ShadowLooper.idleMainLooper();
    }

    /** The tab on top: the last one added and not hidden. */
    private Fragment shown() {
        // Fragments are walked in the manager's list order, and the last added, unhidden one wins;
        // the result is null if there is none.
        Fragment top = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment != null && fragment.isAdded() && !fragment.isHidden())
                top = fragment;
        return top;
    }

    private String loginTarget() {
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Intent target = login.getParcelableExtra("extra_login_target_intent");
        // Joins the short class name with the target's tab: .ui.MainActivity and tab 1 give
        // .ui.MainActivity1. It returns null when login has no screen to return to.
        return target == null ? null : target.getComponent().getShortClassName() + target.getIntExtra("extra_tab", 0);
    }

    @Test
    public void menuRowsShowTheirTabsOrAskForALoginFirst() {
        open(0);
        assertTrue(shown() instanceof FreeInsuranceFragment);
        assertEquals("登录", ((TextView) main.getSlidingMenu().getMenu().findViewById(R.id.tv_login)).getText());
        tap(R.id.menu_user_center);
        assertTrue(shown() instanceof UserCenterFragment);
        tap(R.id.menu_settings);
        assertTrue(shown() instanceof SettingsFragment);
        tap(R.id.menu_my_order);
        // My orders needs a login first, after which MainActivity opens on tab 1; the message
        // centre likewise opens on tab 3.
        assertEquals(".ui.MainActivity1", loginTarget());
        tap(R.id.menu_message_center);
        assertEquals(".ui.MainActivity3", loginTarget());
        tap(R.id.menu_logout);
        // Logout while logged out opens login with nothing to return to.
        assertNull(loginTarget());

        registerAndLogin("13900000801");
        // Idling lets the menu pick up the new session and relabel its entry.
        ShadowLooper.idleMainLooper();
        assertEquals("安全退出", ((TextView) main.getSlidingMenu().getMenu().findViewById(R.id.tv_login)).getText());
        tap(R.id.menu_my_order);
        assertTrue(shown() instanceof MyOrderFragment);
        tap(R.id.menu_message_center);
        assertTrue(shown() instanceof MessageCenterFragment);
    }

    @Test
    public void logoutClearsTheSessionAndTakesTheMainScreensBackToTheirFirstTab() {
        registerAndLogin("13900000802");
        // The tabbed main screen is built on tab 2 first, so the test can see logout reach it too.
        MainActivity tabs = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("extra_tab", 2)).setup().get();
        open(2);
        assertTrue(shown() instanceof UserCenterFragment);
        tap(R.id.menu_logout);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(LoginManager.getInstance().getSession());
        // The session saved in the config preferences is removed along with the one in memory.
        assertNull(context().getSharedPreferences("config", 0).getString("session", null));
        assertTrue(shown() instanceof FreeInsuranceFragment);
        assertEquals("登录", ((TextView) main.getSlidingMenu().getMenu().findViewById(R.id.tv_login)).getText());
        // The tabbed screen's pager is back on item 0, though it opened on tab 2.
        assertEquals(0, ((ViewPager) tabs.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void homeTabTakesAPhotoAndItsServiceButtonAsksForALogin() throws Exception {
        TestActivity host = Robolectric.buildActivity(TestActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        ShadowLooper.idleMainLooper();
        // The fragment is made user-visible after it is added, as a pager does when its page
        // shows.
        home.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();

        home.getView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera would write to photoPath, so the test writes a 40×30 JPEG there itself before
        // returning RESULT_OK.
        File photo = new File(home.photoPath);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        File dir = new File(CameraUtils.getPhotoDir(context()));
        // One file ending in _70.jpg is kept per picture. It is deleted here so that the gallery
        // check below counts only its own file.
        String[] kept = dir.list((at, name) -> name.endsWith("_70.jpg"));
        assertEquals(1, kept.length);
        new File(dir, kept[0]).delete();

        // A picture picked from the gallery is kept the same way.
        home.getView().findViewById(R.id.btn_login).performClick();
        Intent gallery = shadowOf(host).getNextStartedActivity();
        ByteArrayOutputStream picked = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picked);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves the 60×50 JPEG for that Uri, so the app reads it as it would
        // an image from the gallery.
        shadowOf(context().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(picked.toByteArray()));
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        kept = dir.list((at, name) -> name.endsWith("_70.jpg"));
        assertEquals(1, kept.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Only the bounds are decoded, which is enough to see that the kept file has the picked
        // image's width of 60.
        BitmapFactory.decodeFile(new File(dir, kept[0]).getPath(), size);
        assertEquals(60, size.outWidth);

        home.getView().findViewById(R.id.home_button_service).performClick();
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void testScreenOpensTheAccountCentreAndShowsWhatWasScanned() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_center).performClick();
        // The account centre button shows a list dialog whose first item is the password change
        // entry.
        assertEquals("修改登录密码", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
        test.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(test).getNextStartedActivity();
        // The scan result comes back in the SCAN_RESULT extra, and the app echoes it in a toast.
        shadowOf(test).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "wxb:1001"));
        assertEquals("Scanned: wxb:1001", ShadowToast.getTextOfLatestToast());
    }
}
