package com.belritix.wxb.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.manager.LoginManager;
import com.belritix.wxb.model.CoinRecord;

import java.util.ArrayList;

import org.junit.Test;

/** Red packet, bank card, withdrawals to the bank and to WeChat, through the app's requests. */
public class WalletRequestTest extends ApiTestBase {

    private static float balance() {
        Answer<InsuredProfile> a = new Answer<>();
        ok(new InsuredProfileRequest(context(), a, a), a);
        return LoginManager.getInstance().getSession().getBalance();
    }

    @Test
    public void redPacketOfTheDeviceIsClaimedOnce() {
        registerAndLogin("13900000031");
        Answer<RedpackInfo> offered = new Answer<>();
        RedpackInfo redpack = ok(new RedpackRequest(context(), offered, offered), offered);
        assertEquals("5.00", redpack.mRedpack);
        Answer<Void> claimed = new Answer<>();
        ok(new SendRedpackRequest(context(), redpack.mRedpackId, claimed, claimed), claimed);
        assertEquals(5f, balance(), 0.001f);
        Answer<RedpackInfo> none = new Answer<>();
        assertEquals(1, fails(new RedpackRequest(context(), none, none), none).getCode());
    }

    @Test
    public void withdrawalsNeedACardAndWeChatAndGoOnceADay() {
        long uid = registerAndLogin("13900000032");
        server.state.user(uid).balance = 100f;
        Answer<Void> noCard = new Answer<>();
        assertEquals(114, fails(new DrawMoneyRequest(context(), 30f, noCard, noCard), noCard).getCode());
        Answer<Void> bound = new Answer<>();
        ok(new SetInsuraProfileRequest(context(), "赵六", "6222020200112233445", "工商银行", "北京", bound, bound), bound);
        Answer<Void> drawn = new Answer<>();
        ok(new DrawMoneyRequest(context(), 30f, drawn, drawn), drawn);
        assertEquals(70f, balance(), 0.001f);
        assertEquals("6222020200112233445", LoginManager.getInstance().getSession().getBankCardNo());

        Answer<CashCodeResult> unbound = new Answer<>();
        assertNotNull(ok(new SendRedpackRequest2(context(), 20f, unbound, unbound), unbound).getCashCode());
        server.state.user(uid).openId = "o-test";
        Answer<CashCodeResult> sent = new Answer<>();
        assertNull(ok(new SendRedpackRequest2(context(), 20f, sent, sent), sent));
        Answer<CashCodeResult> again = new Answer<>();
        ApiError tooSoon = fails(new SendRedpackRequest2(context(), 20f, again, again), again);
        assertEquals(111, tooSoon.getCode());
        assertEquals(String.valueOf(server.state.user(uid).lastWeixinWithdraw / 1000), tooSoon.getData());
        assertEquals(50f, balance(), 0.001f);

        Answer<ArrayList<CoinRecord>> history = new Answer<>();
        assertEquals(2, ok(new BalanceDetailRequest(context(), 0, 10, history, history), history).size());
    }
}
