/*
 * Drives the orders tab of MainActivity against the stub server. order() seeds orders straight
 * into the server's state, and the activity is built on tab 2. rows() then waits until the list
 * tagged with a tab index holds the expected number of rows. row() and action() read rows through
 * the adapter, skipping header views, and pull() fires the pull-to-refresh listener directly to
 * load more or to reload. The single test checks row order and labels, the page each action opens,
 * paging, a refresh after a server change and the filtered tab.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.RealTabHost;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubserver.State;

/** I5: the user centre's orders by status tab, paged and refreshed; each row's action opens its page. */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class OrderListFragmentTest extends ApiTestBase {

    // Adds one order for uid with the given status to the server and returns it. The id joins uid
    // and the current order count, so orders made one after another get distinct ids: uid 7 gives
    // T7_0, then T7_1. The lock keeps that count and the put together. The term runs 30 days from
    // now in seconds, so end = start + 2,592,000.
    private static State.Order order(long uid, int status) {
        State.Order order = new State.Order();
        synchronized (server.state) {
            order.orderId = "T" + uid + "_" + server.state.orders.size();
            order.uid = uid;
            order.iid = "2001";
            order.price = 9.9f;
            order.status = status;
            order.insuredName = "赵六";
            order.start = System.currentTimeMillis() / 1000;
            order.end = order.start + 30 * 24 * 3600;
            server.state.orders.put(order.orderId, order);
        }
        return order;
    }

    /** The list's pull-to-refresh listener, as a drag at its top (down) or end (up) calls it. */
    @SuppressWarnings("unchecked")
    private static void pull(ListView list, boolean up) throws Exception {
        // The ListView sits two levels below the PullToRefreshBase that wraps it. The private
        // listener field is read by reflection so the test can call it without a drag gesture.
        PullToRefreshBase<ListView> view = (PullToRefreshBase<ListView>) list.getParent().getParent();
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> refresh = (PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(view);
        if (up)
            refresh.onPullUpToRefresh(view);
        else
            refresh.onPullDownToRefresh(view);
    }

    private static View row(ListView list, int position) {
        // Positions count from the first data row, because header views are skipped. The adapter
        // is given no view to reuse, so clicks land on the listeners it sets on the row it returns
        // now.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** The rows of the tab's list, once it has loaded. */
    private static ListView rows(View screen, int tab, int count) {
        // Each tab's list carries its index as its tag. The wait ends only when that list exists
        // and holds exactly count data rows, so a partial or earlier load does not pass.
        await(() -> screen.findViewWithTag(tab) != null && size((ListView) screen.findViewWithTag(tab)) == count);
        return (ListView) screen.findViewWithTag(tab);
    }

    private static int size(ListView list) {
        // Counts data rows only: the adapter count less header and footer views, so a header or
        // footer row never counts as an order.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String action(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.action)).getText().toString();
    }

    @Test
    public void ordersPageByTabAndEachActionOpensItsPage() throws Exception {
        long uid = registerAndLogin("13900000621");
        for (int i = 0; i < 11; i++)
            order(uid, State.PAY_PENDING);
        State.Order insuring = order(uid, State.INSURING);
        State.Order claim = order(uid, 60);
        State.Order review = order(uid, 50);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("extra_tab", 2)).setup().get();
        View screen = main.getWindow().getDecorView();
        // The first load of tab 0 holds 11 rows, fewer than the orders now on the server; the pull
        // up below adds the rest.
        ListView all = rows(screen, 0, 11);

        // Newest first, after the flight-delay row: review, claim, insuring, then the unpaid ones.
        assertEquals("手机碎屏险", ((TextView) row(all, 1).findViewById(R.id.order_title)).getText().toString());
        assertEquals("服务对象:赵六", ((TextView) row(all, 1).findViewById(R.id.customer)).getText().toString());
        assertEquals("查看详情", action(all, 1));
        row(all, 1).findViewById(R.id.action).performClick();
        // The review row's action button opens the detail page in a web screen. Only the end of
        // the URL is checked, so the server's base address does not matter.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("extra_url").endsWith("/user/ins_detail?order_id=" + review.orderId));
        assertEquals("申请补偿", action(all, 2));
        // Here the whole row is clicked rather than its action button, and it still opens the
        // claim's proof page.
        row(all, 2).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("extra_url").endsWith("/order/post_proof?order_id=" + claim.orderId));
        assertEquals("立即支付", action(all, 4));
        row(all, 4).findViewById(R.id.action).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());

        // Pulling up loads the next page and appends it, giving 15 rows in all.
        pull(all, true);
        await(() -> size(all) == 15);
        // Changing the review order's status on the server and then pulling down reloads from the
        // first page. The list drops back to 11 rows, and row 1 shows the action label for the new
        // status.
        server.state.order(review.orderId).status = 94;
        pull(all, false);
        await(() -> size(all) == 11 && "详情".equals(action(all, 1)));

        ((ViewGroup) screen.findViewById(R.id.tabs_bar)).getChildAt(2).performClick();
        // The third child of the tab bar shows tab 2, whose list holds only the insuring order.
        // Its action label matches the claim row's, but a row click opens the detail page.
        ListView active = rows(screen, 2, 1);
        assertEquals("申请补偿", action(active, 0));
        row(active, 0).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("extra_url").endsWith("/user/ins_detail?order_id=" + insuring.orderId));
    }
}
