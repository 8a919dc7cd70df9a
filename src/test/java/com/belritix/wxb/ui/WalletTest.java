/*
 * Tests the balance, history, bank card and withdrawal screens against the test server. It writes
 * balances, records, cards and WeChat binding straight into the server's user records and reads
 * them back after each screen acts. balanceOf() registers and logs in, seeds the balance and
 * optionally a card, then opens the balance screen and waits until it shows the amount with two
 * decimals. click() presses a view and builds whatever screen it started, so the tests can chain
 * screens without naming each class. pullUp() feeds the history list a synthetic drag to load its
 * second page.
 */
package com.belritix.wxb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.R;
import com.belritix.wxb.manager.LoginManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** M1 balance and its history, M2 bank card, M3 withdrawals to the bank and to WeChat. */
public class WalletTest extends ApiTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        try {
            // The started class is looked up by name and cast to T unchecked; if T is wrong, the
            // caller's assignment fails with a ClassCastException.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded becomes an unchecked failure of the test.
            throw new IllegalStateException(e);
        }
    }

    /** The user logged in, with this balance (and card) on the server and the balance screen showing it. */
    private static MyBalanceActivity balanceOf(String phone, float balance, String cardHolder) {
        State.User user = server.state.user(registerAndLogin(phone));
        // Set on the server record before the screen opens, so the screen's first load sees it.
        user.balance = balance;
        if (cardHolder != null) {
            user.bankUser = cardHolder;
            // A non-null cardHolder adds this fixed card number; the screens show its last four
            // digits, 3445, in several forms asserted below.
            user.bankCard = "6222020200112233445";
        }
        MyBalanceActivity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // %.2f pads to two decimals; for example, 12.5 is shown as 12.50.
        String shown = String.format("%.2f", balance);
        await(() -> text(activity, R.id.text_balance_amount).equals(shown));
        return activity;
    }

    private static State.User user() {
        // The logged-in user's server record is fetched again on each call, so changes made by the
        // screens are seen.
        return server.state.user(LoginManager.getInstance().getSession().getUid());
    }

    /** Scrolls the list to its end and pulls it up, as a finger does. */
    private static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // Selecting the second-to-last row scrolls the list to its end before the drag.
        list.setSelection(list.getCount() - 2);
        ShadowLooper.idleMainLooper();
        // Every event shares down time t. The moves run through y 380, 285, 190, 95 and 0 at t+20,
        // t+115, t+210, t+305 and t+400, and the up comes at t+500, making a 400-pixel upward drag
        // from y 400.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 95)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    @Test
    public void balanceComesFromTheServerAndItsHistoryPagesOnPullUp() {
        State.User user = server.state.user(registerAndLogin("13900000711"));
        MyBalanceActivity empty = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // With no balance set, the withdraw button only shows a toast and starts nothing.
        empty.findViewById(R.id.button_withdraw).performClick();
        assertEquals("账户余额为0，无法提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Twelve records worth 1 to 12 each. The first page holds ten, newest first, so row 0 is
        // record 12 and the pull up adds the last two.
        for (int i = 1; i <= 12; i++)
            server.state.record(user, "红包" + i, i);
        user.balance = 78;
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        await(() -> text(balance, R.id.text_balance_amount).equals("78.00"));

        BalanceDetailActivity detail = click(balance, R.id.button_detail);
        await(() -> detail.items.size() == 10);
        ListView list = detail.listView.getRefreshableView();
        // Row views come from the adapter at the first position after any header rows.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("红包12", ((TextView) row.findViewById(R.id.title)).getText());
        assertEquals("+12元", ((TextView) row.findViewById(R.id.amount)).getText());
        pullUp(detail.listView);
        await(() -> detail.items.size() == 12);
        // Index 11, the last item, is the oldest record.
        assertEquals("红包1", detail.items.get(11).getTitle());
    }

    @Test
    public void withdrawingWithoutACardBindsOneFirstThenWithdrawsAndTheCardIsShown() {
        MyBalanceActivity balance = balanceOf("13900000712", 12.5f, null);
        // Without a card, the withdraw button opens card binding instead of withdrawal.
        BindBankCardActivity bind = click(balance, R.id.button_withdraw);
        type(bind, R.id.edit_owner, "张三");
        // With only the owner filled in, submitting is refused because the card number is missing.
        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.edit_bank_number, "6222020200112233445");
        bind.findViewById(R.id.layout_title_bank).performClick();
        // The bank picker is a dialog whose content has a list as its first child; the matching
        // item is clicked by its position.
        ListView banks = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < banks.getCount(); i++)
            if (banks.getItemAtPosition(i).toString().equals("招商银行"))
                banks.performItemClick(null, i, i);
        // The chosen bank name is shown in edit_phone_number.
        assertEquals("招商银行", text(bind, R.id.edit_phone_number));
        bind.findViewById(R.id.btn_submit).performClick();
        await(bind::isFinishing);
        assertEquals("6222020200112233445", user().bankCard);
        assertEquals("张三", user().bankUser);
        assertEquals("招商银行", user().bankName);
        // After binding, the bind screen goes on to the withdraw screen.
        assertEquals(WithdrawActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        MyBankCardActivity card = click(balance, R.id.image_bankcard);
        assertEquals("招商银行", text(card, R.id.text_bank_name));
        // Only the card's last four digits are shown.
        assertEquals("尾号3445", text(card, R.id.text_bank_number));
        assertEquals(View.VISIBLE, card.findViewById(R.id.image_bank_icon).getVisibility());
    }

    @Test
    public void withdrawToTheBankTakesTheAmountFromTheBalance() {
        MyBalanceActivity balance = balanceOf("13900000713", 50.5f, "李四");
        WithdrawActivity withdraw = click(balance, R.id.button_withdraw);
        ((ViewPager) withdraw.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = withdraw.fragments[1].getView();
        await(() -> page.findViewById(R.id.empty_view) != null && page.findViewById(R.id.empty_view).isShown());
        assertEquals("李四(3445)", text(withdraw, R.id.bank_account));
        EditText amount = (EditText) page.findViewById(R.id.with_draw_amount);
        // The hint shows the balance as stored, 50.5, without padding to two decimals.
        assertEquals("当前账户余额50.5元", amount.getHint().toString());

        // 60 is more than the 50.5 balance, so it is refused; 20.5 then leaves 50.5 − 20.5 = 30.
        amount.setText("60");
        withdraw.findViewById(R.id.submit_with_draw).performClick();
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("20.5");
        withdraw.findViewById(R.id.submit_with_draw).performClick();
        await(withdraw::isFinishing);
        assertEquals(30f, user().balance, 0.001f);
        // Record 0 is the newest one: the withdrawal, stored as a negative amount.
        assertEquals(-20.5f, (Float) user().records.get(0).get("amount"), 0.001f);
        Intent done = shadowOf(withdraw).getNextStartedActivity();
        WithdrawToBankSuccessActivity success = Robolectric.buildActivity(WithdrawToBankSuccessActivity.class, done).setup().get();
        assertEquals("李四 尾号3445", text(success, R.id.bank_account_info));
        assertEquals("20.50元", text(success, R.id.amount));
        // The balance screen, still open, refreshes to the new amount.
        await(() -> text(balance, R.id.text_balance_amount).equals("30.00"));
    }

    @Test
    public void withdrawToWeixinGivesACashCodeUntilWeixinIsBoundThenPaysOnceADay() {
        MyBalanceActivity balance = balanceOf("13900000714", 300, "王五");
        WithdrawActivity withdraw = click(balance, R.id.button_withdraw);
        // The WeChat page opens prefilled with 200, the most allowed in one withdrawal; 250 goes
        // over it.
        assertEquals("200", text(withdraw, R.id.with_draw_amount));
        type(withdraw, R.id.with_draw_amount, "250");
        withdraw.findViewById(R.id.submit_weixin).performClick();
        assertEquals("微信一次最多提现200元", ShadowToast.getTextOfLatestToast());

        type(withdraw, R.id.with_draw_amount, "50");
        withdraw.findViewById(R.id.submit_weixin).performClick();
        // With no WeChat bound, the page is replaced by a bind fragment that shows the server's
        // cash code, and the balance stays at 300.
        await(() -> withdraw.fragments[0] instanceof WithdrawBindWeixinFragment);
        ShadowLooper.idleMainLooper();
        String cashCode = user().cashCode;
        assertEquals(cashCode, text(withdraw, R.id.cash_code));
        // The copy button puts the same code on the clipboard as the first item of its primary
        // clip.
        withdraw.findViewById(R.id.copy_cash_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) withdraw.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(cashCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(300f, user().balance, 0.001f);

        // The user sends the code to the WeChat account, which binds his WeChat.
        user().openId = "o-13900000714";
        // A new withdraw screen is opened, since the old one now shows the bind page.
        WithdrawActivity again = click(balance, R.id.button_withdraw);
        type(again, R.id.with_draw_amount, "50");
        again.findViewById(R.id.submit_weixin).performClick();
        await(again::isFinishing);
        // Once WeChat is bound the payment goes through: 300 − 50 = 250.
        assertEquals(250f, user().balance, 0.001f);
        Intent done = shadowOf(again).getNextStartedActivity();
        WithdrawToWeixinSuccessActivity success = Robolectric.buildActivity(WithdrawToWeixinSuccessActivity.class, done).setup().get();
        assertEquals("提现申请已提交，50.00元将以微信红包发放", text(success, R.id.amount));

        // A second WeChat withdrawal on the same day is refused and leaves 250, and the screen
        // shows the day of the last one.
        WithdrawActivity third = click(balance, R.id.button_withdraw);
        type(third, R.id.with_draw_amount, "10");
        third.findViewById(R.id.submit_weixin).performClick();
        // The expected day is built from the server's lastWeixinWithdraw milliseconds; Locale.US
        // keeps the digits ASCII.
        String day = new SimpleDateFormat("yyyy年MM月dd日", Locale.US).format(new Date(user().lastWeixinWithdraw));
        await(() -> text(third, R.id.balance).equals("上次提现日期:" + day));
        assertEquals("每天只能提现一次", ShadowToast.getTextOfLatestToast());
        assertEquals(250f, user().balance, 0.001f);
    }
}
