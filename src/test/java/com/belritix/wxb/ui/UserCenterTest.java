/*
 * Checks the user centre tab of the main screen and the profile screen reached from it, reading
 * saved values back from the test server's user records. centre() builds the main screen once per
 * test, on tab 2, and looks up the user centre fragment's view after idling on every call, so
 * views that appear only after login are found. next() asserts which screen an activity started
 * and builds that screen from the same intent, so each test moves from screen to screen as a user
 * would. The second test sets the avatar through a faked image-picker result, then the nickname
 * and the personal fields, checking each on the server and on screen.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.manager.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** A9 (the user centre tab) and A8 (the profile, reached from its head). */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class UserCenterTest extends ApiTestBase {

    // Built lazily by centre() and reused for the rest of the test, so clicks and started-activity
    // checks all go to the same activity.
    private MainActivity main;

    /** The user centre's view, on the main screen's "my" tab. */
    private View centre() {
        // extra_tab 2 opens the user centre; the WebView test maps /user to the same value.
        if (main == null)
            main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(context(), MainActivity.class).putExtra("extra_tab", 2)).setup().get();
        // Idling runs pending fragment transactions and posted updates before the fragments are
        // searched.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof UserCenterFragment)
                return fragment.getView();
        // Fails the test if no fragment on the main screen is a user centre.
        throw new AssertionError("no user centre");
    }

    // The started intent is taken from the queue and reused to build the screen, so its extras
    // reach it.
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void text(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    // Clicks save and waits, through LoginTest's helper, for the toast the screen should show, so
    // each save is judged by what the user is told.
    private static void save(Activity screen, String toast) {
        screen.findViewById(R.id.btn_save).performClick();
        LoginTest.awaitToast(toast);
    }

    @Test
    public void loginButtonsWhileLoggedOutThenTheUsersHeadAndOrderTabs() {
        // While logged out, the centre offers register and login buttons and has no nickname view.
        centre().findViewById(R.id.register_btn).performClick();
        next(main, RegisterByPhoneActivity.class);
        centre().findViewById(R.id.login_btn).performClick();
        next(main, LoginActivity.class);
        assertNull(centre().findViewById(R.id.nick_name));

        // After login the nickname defaults to the prefix 用户 followed by the uid; for example, uid
        // 42 shows 用户42.
        long uid = registerAndLogin("13900001001");
        TextView nick = (TextView) centre().findViewById(R.id.nick_name);
        await(() -> ("用户" + uid).equals(nick.getText().toString()));
        assertNull(centre().findViewById(R.id.login_btn));
        ViewPager orders = (ViewPager) centre().findViewById(R.id.pager);
        // The order pager has four pages; the title at index 2 is checked by its text.
        assertEquals(4, orders.getAdapter().getCount());
        assertEquals("服务中", orders.getAdapter().getPageTitle(2));
        centre().findViewById(R.id.user_action_btn).performClick();
        next(main, UserProfileActivity.class);
    }

    @Test
    public void profileSetsTheAvatarTheNicknameAndTheOtherFields() {
        long uid = registerAndLogin("13900001002");
        // The server's record for this user, from which the saved fields are read directly.
        State.User user = server.state.user(uid);
        View head = centre();
        await(() -> head.findViewById(R.id.avatar_area) != null);
        head.findViewById(R.id.avatar_area).performClick();
        UserProfileActivity profile = next(main, UserProfileActivity.class);
        TextView nick = (TextView) profile.findViewById(R.id.nick_name);
        await(() -> ("用户" + uid).equals(nick.getText().toString()));
        // Lets the profile's loading requests settle before the avatar steps begin.
        awaitRequests();

        // The avatar: the picked, cropped and uploaded image's url comes back and is saved.
        profile.findViewById(R.id.avatar_area).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), pick.getComponent().getClassName());
        // The picker must be asked both to crop and to upload, since only the uploaded image's url
        // comes back.
        assertTrue(pick.getBooleanExtra("extra_enable_cropper", false) && pick.getBooleanExtra("extra_uploaded_image", false));
        ImageView avatar = (ImageView) profile.findViewById(R.id.avatar_image);
        // The drawable is kept from before the result so the wait can tell when a new image has
        // been set.
        Drawable before = avatar.getDrawable();
        String url = server.url() + "/files/avatar_" + uid + ".png";
        // Fakes the picker's answer: RESULT_OK with the url under uploaded_image_url.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("uploaded_image_url", url));
        // Both the session's avatar url and the shown drawable must change before the server's
        // portrait field is checked.
        await(() -> url.equals(LoginManager.getInstance().getSession().getAvatarUrl()) && avatar.getDrawable() != before);
        assertEquals(url, user.portraitUrl);
        // The avatar change must leave the nickname as it was.
        assertEquals("用户" + uid, nick.getText().toString());

        profile.findViewById(R.id.user_nickname_area).performClick();
        SetNickNameActivity setNick = next(profile, SetNickNameActivity.class);
        // An empty nickname must be refused with a toast before the real one is saved.
        text(setNick, R.id.et_nickname, "");
        save(setNick, "请输入昵称");
        text(setNick, R.id.et_nickname, "小保");
        save(setNick, "昵称已修改");
        assertEquals("小保", user.nickname);
        // The profile's nickname view updates in place, without the profile being rebuilt.
        assertEquals("小保", nick.getText().toString());

        profile.findViewById(R.id.user_profile_area).performClick();
        SetUserProfileActivity fields = next(profile, SetUserProfileActivity.class);
        text(fields, R.id.et_real_name, "张三");
        // This 17-digit id number is refused; the 18-digit one typed next is accepted.
        text(fields, R.id.et_id_card, "11010119900307447");
        save(fields, "请输入正确的身份证号");
        text(fields, R.id.et_id_card, "110101199003074477");
        text(fields, R.id.et_address, "北京市东城区");
        save(fields, "个人信息已保存");
        // The three fields are joined with | so a single assertion checks them all.
        assertEquals("张三|110101199003074477|北京市东城区", user.realname + "|" + user.idCard + "|" + user.addr);
    }
}
