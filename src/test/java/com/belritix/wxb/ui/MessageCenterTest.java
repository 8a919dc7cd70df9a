/*
 * Tests the message centre, both as a MainActivity tab and as MessageActivity: system messages and
 * replies to the user's comments, with paging through pull to refresh. The helpers turn screen
 * state into strings: row joins chosen texts of a row, tabs lists the indicator titles with the
 * selected one marked, emptyText reads the empty view. pull stands in for the gesture by calling
 * the list's OnRefreshListener2, read by reflection from PullToRefreshBase. Data is seeded through
 * server.state and the request classes; a first page holds 20 items and a pull up loads the next.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.belritix.wxb.request.CommentSubmitRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** C1-C3: the message centre, its system messages and the replies to me. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MessageCenterTest extends ApiTestBase {

    /** The texts of the views ids of the list's row at position, each followed by '|'. */
    static String row(ListView list, int position, int... ids) {
        // Headers are counted in the adapter's positions, so position 0 is the first item row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids)
            texts.append(((TextView) row.findViewById(id)).getText()).append('|');
        return texts.toString();
    }

    /** The tab titles, the selected one marked '*'. */
    static String tabs(ViewGroup indicator) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < indicator.getChildCount(); i++)
            titles.append(((TextView) indicator.getChildAt(i)).getText()).append(indicator.getChildAt(i).isSelected() ? "*|" : "|");
        return titles.toString();
    }

    /** The text of the list's empty view, while it shows. */
    static String emptyText(PullToRefreshListView list) {
        View empty = list.getRefreshableView().getEmptyView();
        // Fails if the empty view is hidden, so the text is only read while it shows.
        assertEquals(View.VISIBLE, empty.getVisibility());
        return ((TextView) ((ViewGroup) empty).getChildAt(0)).getText().toString();
    }

    /** The user pulls the list down (reload) or up (next page). */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView list, boolean up) throws Exception {
        // Reaches a private field by name, so a library that renames mOnRefreshListener2 breaks
        // this helper.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
        // Up means the next page, down a reload from the first page.
        if (up)
            listener.onPullUpToRefresh(list);
        else
            listener.onPullDownToRefresh(list);
    }

    @Test
    public void messageTabShowsRepliesThenSystemMessagesAndMessageActivityHasBothTabs() {
        registerAndLogin("13900000801");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("extra_tab", 3)).setup().get();
        // Idling lets the tab's fragments be created before they are searched.
        ShadowLooper.idleMainLooper();
        // The last MessageCenterFragment found wins; none found leaves null and the next line
        // throws.
        MessageCenterFragment center = null;
        for (Fragment each : main.getSupportFragmentManager().getFragments())
            if (each instanceof MessageCenterFragment)
                center = (MessageCenterFragment) each;
        ViewGroup indicator = (ViewGroup) center.getView().findViewById(R.id.tab_indicator);
        assertEquals("回复我的*|系统消息|", tabs(indicator));
        // This new user has no replies, so the replies tab shows its empty text.
        AtMeFragment atMe = (AtMeFragment) center.fragments[0];
        await(() -> atMe.listView != null && atMe.listView.getRefreshableView().getEmptyView() != null);
        assertEquals("还没有人回复你", emptyText(atMe.listView));

        indicator.getChildAt(1).performClick();
        assertEquals("回复我的|系统消息*|", tabs(indicator));
        SystemMessageFragment system = (SystemMessageFragment) center.fragments[1];
        await(() -> system.listView != null && system.messages.size() > 0);
        // The time varies, so a regex checks only its yyyy-MM-dd HH:mm shape.
        assertTrue(row(system.listView.getRefreshableView(), 0, R.id.tv_title, R.id.tv_time, R.id.tv_content)
                .matches("新品上线\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|手机碎屏险现已上线\\|"));

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        indicator = (ViewGroup) messages.findViewById(R.id.tab_indicator);
        // MessageActivity orders the tabs the other way: system messages first, replies second.
        assertEquals("服务消息*|@我的|", tabs(indicator));
        indicator.getChildAt(1).performClick();
        assertTrue(messages.fragments[0] instanceof SystemMessageFragment);
        assertTrue(messages.fragments[1] instanceof AtMeFragment);
    }

    @Test
    public void systemMessagesShowEmptyWhileLoggedOutThenLoadPageAndReload() throws Exception {
        // Logged out, MessageActivity's first fragment is the system message list.
        SystemMessageFragment system = (SystemMessageFragment) Robolectric.buildActivity(MessageActivity.class).setup().get().fragments[0];
        await(() -> system.listView != null);
        assertEquals("当前没有消息", emptyText(system.listView));

        // 21 messages fill one page of 20 and spill one onto the next.
        for (int i = 1; i <= 21; i++)
            server.state.systemMessage("通知" + i, "第" + i + "条");
        try {
            registerAndLogin("13900000802");
            // The fragment reloads on login with no further action from the test.
            await(() -> system.messages.size() == 20);
            ListView list = system.listView.getRefreshableView();
            // Newest first: message 21 is row 0.
            assertEquals("通知21|第21条|", row(list, 0, R.id.tv_title, R.id.tv_content));
            pull(system.listView, true);
            // 23 is the 21 added plus 2 the server already had; row 22, the last, is the oldest.
            await(() -> system.messages.size() == 23);
            assertEquals("欢迎使用保吧|", row(list, 22, R.id.tv_title));
            pull(system.listView, false);
            // Pulling down reloads from the first page, back to 20.
            await(() -> system.messages.size() == 20);
        } finally {
            synchronized (server.state) {
                // The added messages are the first 21 of the list, so this restores the server's
                // earlier messages; it runs under the state lock and even when the test fails.
                server.state.systemMessages.subList(0, 21).clear();
            }
        }
    }

    @Test
    public void repliesToMyCommentLoadPageReloadAndTheirButtonAnswers() throws Exception {
        registerAndLogin("13900000803");
        Answer<Void> sent = new Answer<>();
        // comments.get(0) is the newest comment: here the one just posted, and at the end reply
        // 21.
        ok(new CommentSubmitRequest(context(), "1001", null, "飞机延误赔吗", null, sent, sent), sent);
        String mine = String.valueOf(server.state.comments.get(0).id);
        // Logging in as a second user replaces the session, so the replies come from that uid.
        long replier = registerAndLogin("13900000804");
        for (int i = 1; i <= 21; i++) {
            Answer<Void> reply = new Answer<>();
            // A null iid with the comment's id as reply id posts a reply to it.
            ok(new CommentSubmitRequest(context(), null, mine, "回复" + i, null, reply, reply), reply);
        }

        // Back to the first user, whose comment has the replies.
        registerAndLogin("13900000803");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ((ViewGroup) messages.findViewById(R.id.tab_indicator)).getChildAt(1).performClick();
        AtMeFragment atMe = (AtMeFragment) messages.fragments[1];
        // 20 of the 21 replies fit on the first page.
        await(() -> atMe.items.size() == 20);
        ListView list = atMe.listView.getRefreshableView();
        // Row 0 is the newest reply, titled with the replier's uid.
        assertEquals("用户" + replier + "回复了您|回复21|", row(list, 0, R.id.at_title, R.id.subtitle));
        pull(atMe.listView, true);
        await(() -> atMe.items.size() == 21);
        // After the next page, row 20 is the oldest reply.
        assertEquals("回复1|", row(list, 20, R.id.subtitle));
        pull(atMe.listView, false);
        await(() -> atMe.items.size() == 20);

        // Row 0's reply button opens SubmitCommentActivity with the product iid and the id of that
        // newest reply.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btn_reply).performClick();
        Intent answer = shadowOf(messages).getNextStartedActivity();
        assertEquals(SubmitCommentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("1001", answer.getStringExtra("extra_iid"));
        assertEquals(String.valueOf(server.state.comments.get(0).id), answer.getStringExtra("extra_reply_id"));
    }
}
