/*
 * Creates an order through CreateOrderRequest, opens PayActivity on it and waits for the price
 * layout, then checks how the balance and coin toggles lower the total. payByWeChat() taps pay,
 * takes the intent the WeChat API starts and builds WXPayEntryActivity from it, which is how the
 * pay result reaches the app. WXAPIFactory.setNextPayPaid() makes the next answer a paid one;
 * otherwise the answer is unpaid. The first test pays on a second try once the server is notified.
 * The second never notifies the server and checks that the screen stays open with the order
 * pending.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.request.CreateOrderRequest;
import com.belritix.wxb.request.OrderInfo;
import com.belritix.wxb.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** I6: paying an order with balance and coins through WeChat pay (the billing stand-in). */
public class PayActivityTest extends ApiTestBase {

    private static String text(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /** Taps pay and returns WeChat's answer to the app, as WeChat does: the entry screen. */
    private static void payByWeChat(PayActivity pay) {
        pay.findViewById(R.id.button_pay).performClick();
        // Starting WeChat does not happen within the click, so the test waits until some activity
        // has been started before taking it.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent answer = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the entry activity from WeChat's intent delivers the pay result to the app, the
        // way the answer screen does.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    /** A new order of the paid product 2001 (9.9 yuan). */
    private static String order() {
        Answer<OrderInfo> created = new Answer<>();
        // The same Answer is passed for both callbacks, so ok() gets the order info or the failure
        // from one place. The start time is now and the term is 30 days.
        return ok(new CreateOrderRequest(context(), "2001", System.currentTimeMillis(), "30天", null, created, created), created).getOrderId();
    }

    /** The pay screen of the order, as Navigator.openPay opens it, once it shows the prices. */
    private static PayActivity open(String orderId) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent(context(), PayActivity.class).putExtra("extra_order_id", orderId)).setup().get();
        // The content layout becomes visible once prices have loaded, so checks made after this
        // read loaded values.
        await(() -> pay.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return pay;
    }

    @Test
    public void pricesWithBalanceAndCoinsThenAnUnpaidAnswerStaysThenPaysOnRetry() {
        long uid = registerAndLogin("13900000631");
        synchronized (server.state) {
            server.state.user(uid).balance = 5f;
            server.state.user(uid).coins = 300;
        }
        String orderId = order();
        PayActivity pay = open(orderId);
        assertEquals("我自己", text(pay, R.id.text_title));
        assertEquals("9.90元", text(pay, R.id.text_price));
        assertEquals("5.00元", text(pay, R.id.text_amount));
        assertEquals("300金币", text(pay, R.id.text_coin));
        // With neither toggle on, the total equals the price.
        assertEquals("9.90元", text(pay, R.id.text_total));

        pay.findViewById(R.id.toggle_balance).performClick();
        // With the balance on, 9.90 − 5.00 = 4.90 yuan; the whole 5.00 balance is used, since it
        // is below the price.
        await(() -> "4.90元".equals(text(pay, R.id.text_total)));
        assertEquals("-5.00元", text(pay, R.id.text_balance));
        pay.findViewById(R.id.toggle_coin).performClick();
        // With coins on as well, 300 coins count as 3.00 yuan, which is 100 coins per yuan, so
        // 4.90 − 3.00 = 1.90.
        await(() -> "1.90元".equals(text(pay, R.id.text_total)));
        assertEquals("可用300金币,抵3.00元", text(pay, R.id.text_coin));
        assertEquals("-3.00元", text(pay, R.id.text_coin_amount));

        pay.findViewById(R.id.layout_method1).performClick();
        pay.findViewById(R.id.button_pay).performClick();
        // The first method is refused with a toast and the screen stays, so the second method,
        // WeChat, is chosen next.
        await(() -> "暂未开通支付宝支付".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.layout_method2).performClick();

        // WeChat answers unpaid: the payment ends there and the order waits.
        payByWeChat(pay);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertEquals(State.PAY_PENDING, server.state.order(orderId).status);

        // Paid on retry: WeChat tells the server (notify) a poll after it told the app.
        WXAPIFactory.setNextPayPaid();
        payByWeChat(pay);
        // A short idle lets the app handle the paid answer. The screen must still be open, because
        // the server has not been told yet.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(pay.isFinishing());
        // Tells the server that the payment for the order's prepay id went through. Only from here
        // on can the app's poll find the order paid.
        assertTrue(server.state.payNotify(server.state.order(orderId).prepayId));
        await(() -> {
            // Each round advances the main looper three seconds so the app's delayed polls run.
            // The wait ends when a poll finds the order paid and the screen finishes.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return pay.isFinishing();
        });
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(State.INSURING, server.state.order(orderId).status);
        // The balance and the coins that were toggled on are both used up on the server: 5.00 and
        // 300 become 0.
        assertEquals(0f, server.state.user(uid).balance, 0.001f);
        assertEquals(0f, server.state.user(uid).coins, 0.001f);
    }

    @Test
    public void aPaidAnswerTheServerNeverConfirmsStopsPollingAfterFivePolls() {
        registerAndLogin("13900000632");
        String orderId = order();
        PayActivity pay = open(orderId);
        WXAPIFactory.setNextPayPaid();
        payByWeChat(pay);
        await(() -> {
            // The server is never notified, so every poll finds the order unpaid. The wait ends at
            // the toast the app shows when polling stops. After that, no dialog is showing, the
            // screen stays open and the order is still pending.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            return "支付成功，订单待确认".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertEquals(State.PAY_PENDING, server.state.order(orderId).status);
    }
}
