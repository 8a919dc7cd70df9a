/*
 * Tests MarketBindActivity's invite code: the server user's marketId is shown, copied to the
 * clipboard on click and put into the share text. With marketId null the placeholder text shows
 * and the share button is gone. The share is checked through the last post recorded by the share
 * service that UMServiceFactory returns.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** M5: my invite code, copied and shared; an account without one sees the placeholder. */
public class MarketBindActivityTest extends ApiTestBase {

    @Test
    public void inviteCodeOfTheServerIsShownCopiedAndShared() {
        long uid = registerAndLogin("13900000731");
        MarketBindActivity activity = Robolectric.buildActivity(MarketBindActivity.class).setup().get();
        // The code view is awaited first, then its text, since the code arrives from the server.
        await(() -> activity.findViewById(R.id.tv_invite_code) != null);
        TextView code = (TextView) activity.findViewById(R.id.tv_invite_code);
        await(() -> code.getText().length() > 0);
        // The server user's marketId is the expected code.
        String marketId = server.state.user(uid).marketId;
        assertEquals(marketId, code.getText().toString());

        code.performClick();
        // The copy goes to the system clipboard, read back through ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(marketId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将邀请码复制到剪贴板", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_share).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks chooser item 0 with no view, as the list would on a tap.
        chooser.getListView().performItemClick(null, 0, 0);
        // Idling lets the share run before its post is read.
        ShadowLooper.idleMainLooper();
        List<BaseShareContent> posts = UMServiceFactory.getUMSocialService("com.umeng.share").getPosts();
        // Only the newest recorded post is checked, since posts from earlier shares stay in the
        // list.
        assertTrue(posts.get(posts.size() - 1).getShareContent().contains(marketId));
    }

    @Test
    public void accountWithoutInviteCodeSeesThePlaceholderAndNoShare() {
        long uid = registerAndLogin("13900000732");
        // The server user loses the code before the activity asks for it.
        server.state.user(uid).marketId = null;
        MarketBindActivity activity = Robolectric.buildActivity(MarketBindActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.tv_invite_code) != null);
        assertEquals("还未开放邀请码，敬请期待", ((TextView) activity.findViewById(R.id.tv_invite_code)).getText().toString());
        // Without a code there is nothing to share, so the button is gone, not just disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share).getVisibility());
    }
}
