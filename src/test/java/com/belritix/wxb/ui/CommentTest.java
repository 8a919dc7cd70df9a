/*
 * Tests a product's comment list and the screen for writing a comment. openList starts the list
 * through Navigator, as the app does, and waits for a set number of rows. row joins a row's user
 * and content through MessageCenterTest. One test posts a comment, logs out, and expects the
 * pinned comment first and a login redirect that carries the submit intent. The other posts a
 * comment with a picture and checks the stored comment and the reloaded list.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.request.CommentSubmitRequest;
import com.belritix.wxb.util.Navigator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** C4 and C5: a product's comments, and writing one. */
public class CommentTest extends ApiTestBase {

    /** The comment list of the product, opened as the app opens it, once it shows rows. */
    private static CommentListActivity openList(String iid, int rows) {
        // A bare Activity acts as host, so the intent Navigator starts can be captured and handed
        // to CommentListActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openCommentList(host, iid);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Returns only once the list holds exactly the given number of rows, so callers pass the
        // count they expect, not a minimum.
        await(() -> ((ListView) list.findViewById(R.id.comment_list)).getCount() == rows);
        return list;
    }

    private static String row(Activity activity, int position) {
        return MessageCenterTest.row((ListView) activity.findViewById(R.id.comment_list), position,
                R.id.comment_user, R.id.comment_content);
    }

    @Test
    public void topCommentsComeFirstThenTheOthersAndWritingAsksForLogin() {
        long uid = registerAndLogin("13900000811");
        Answer<Void> sent = new Answer<>();
        // The comment is sent through the request while logged in. The logout after it means the
        // list is then seen by a logged-out user.
        ok(new CommentSubmitRequest(context(), "1002", null, "早高峰挤坏了算吗", null, sent, sent), sent);
        LoginManager.getInstance().logout();

        CommentListActivity list = openList("1002", 2);
        // Row text has the form user|content| with a trailing bar. The pinned item comes first and
        // carries its prefix in the user part.
        assertEquals("[置顶] 保吧客服|地铁意外险有问题请随时留言|", row(list, 0));
        assertEquals("用户" + uid + "|早高峰挤坏了算吗|", row(list, 1));

        list.findViewById(R.id.btn_comment).performClick();
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets the intent to go on to after login in this extra.
        Intent target = login.getParcelableExtra("extra_login_target_intent");
        assertEquals(SubmitCommentActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void aCommentWithAPictureIsStoredAndShownAnEmptyOneIsRefused() throws Exception {
        long uid = registerAndLogin("13900000812");
        // Product 2002 starts with one comment, so after the new comment the list should reach
        // two.
        CommentListActivity list = openList("2002", 1);
        list.findViewById(R.id.btn_comment).performClick();
        SubmitCommentActivity submit = Robolectric.buildActivity(SubmitCommentActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();

        submit.findViewById(R.id.btn_submit).performClick();
        // Empty text is refused on the device before any picture or request is involved.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        File photo = new File(context().getCacheDir(), "picked.jpg");
        // A 4x4 JPEG in the cache dir is the picked image. It is returned to the picker's intent
        // as the result's data uri.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        submit.findViewById(R.id.btn_add_photo).performClick();
        shadowOf(submit).receiveResult(shadowOf(submit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ((EditText) submit.findViewById(R.id.edit_comment)).setText("理赔很快");
        submit.findViewById(R.id.btn_submit).performClick();
        // A successful send shows an AutoDismissDialog, and the wait ends once that is the latest
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AutoDismissDialog);
        assertEquals("发送成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText());
        State.Comment stored = server.state.comments.get(0);
        assertEquals("2002 " + uid + " 理赔很快", stored.iid + " " + stored.uid + " " + stored.content);
        // The stored picture must be a path containing /files/, not the uri of the local file that
        // was picked.
        assertTrue(stored.picture.contains("/files/"));
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        // Moving the clock on by one second lets the dialog close itself and the screen finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(submit.isFinishing());

        // The submit result is handed to the list by hand. The list must then reload and show two
        // rows.
        shadowOf(list).receiveResult(new Intent(list, SubmitCommentActivity.class), Activity.RESULT_OK, null);
        await(() -> ((ListView) list.findViewById(R.id.comment_list)).getCount() == 2);
        assertEquals("用户" + uid + "|理赔很快|", row(list, 1));
    }
}
