package com.belritix.wxb.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belritix.wxb.ApiTestBase;
import com.belritix.wxb.model.InsuranceOrder;
import com.belritix.wxb.model.OrderStatus;
import com.belritix.wxb.pay.WeChatPay;

import java.util.ArrayList;

import org.junit.Test;

import stubserver.State;

/** Insured person, order, price ask, pay submit and poll, through the app's requests. */
public class InsuranceRequestTest extends ApiTestBase {

    @Test
    public void paidOrderIsPricedSubmittedAndPaidOnlyAfterWeChatsNotify() {
        long uid = registerAndLogin("13900000021");
        State.User user = server.state.user(uid);
        user.balance = 5f;
        user.coins = 300;

        Answer<Long> person = new Answer<>();
        long cipid = ok(new AddInsuredPersonRequest(context(), "王五", "110101199003074477", "13900000022", person, person), person);
        Answer<OrderInfo> created = new Answer<>();
        OrderInfo order = ok(new CreateOrderRequest(context(), "2001", System.currentTimeMillis() + 86400000L, "30天",
                String.valueOf(cipid), created, created), created);
        assertEquals(OrderStatus.payPendingUser, order.getStatus());

        // 9.90 yuan: 300 coins (3.00), the whole balance (5.00), 1.90 to pay; amounts in fen.
        Answer<OrderPriceResult> asked = new Answer<>();
        OrderPriceResult price = ok(new OrderPriceAskRequest(context(), order.getOrderId(), WeChatPay.TYPE_WEB,
                user.balance, user.coins, asked, asked), asked);
        assertEquals(190, price.getTotalPrice());
        assertEquals(500f, price.getAllowUseBalance(), 0);
        assertEquals(300f, price.getAllowUseCoin(), 0);

        Answer<PrepayResult> submitted = new Answer<>();
        String prepayId = ok(new OrderPaySubmitRequest(context(), order.getOrderId(), WeChatPay.TYPE_WEB,
                price.getAllowUseBalance(), price.getAllowUseCoin(), price.getTotalPrice(), submitted, submitted), submitted).getPrepayId();
        assertNotNull(prepayId);

        Answer<PollPaySuccessResult> unpaid = new Answer<>();
        assertFalse(ok(new PollPaySuccessRequest(context(), order.getOrderId(), unpaid, unpaid), unpaid).isPaySuccess());
        assertTrue(server.state.payNotify(prepayId));
        Answer<PollPaySuccessResult> paid = new Answer<>();
        assertTrue(ok(new PollPaySuccessRequest(context(), order.getOrderId(), paid, paid), paid).isPaySuccess());
        assertEquals(OrderStatus.insuring, paid.value.getStatus());
        assertEquals(0f, user.balance, 0.001f);

        Answer<ArrayList<InsuranceOrder>> inService = new Answer<>();
        InsuranceOrder listed = ok(new OrderListRequest(context(), 2, 0, inService, inService), inService).get(0);
        assertEquals(order.getOrderId(), listed.getOrderId());
        assertEquals("王五", listed.getCustomerName());
        assertEquals(9.9f, listed.getCurrentPrice(), 0.001f);
    }

    @Test
    public void freeProductIsOrderedOnceAndPayingItIsRefused() {
        registerAndLogin("13900000023");
        Answer<OrderInfo> first = new Answer<>();
        OrderInfo order = ok(new CreateOrderRequest(context(), "1001", 0, "7天", null, first, first), first);
        assertEquals(OrderStatus.onePreProofPendingUser, order.getStatus());
        Answer<OrderInfo> again = new Answer<>();
        assertEquals(109, fails(new CreateOrderRequest(context(), "1001", 0, "7天", null, again, again), again).getCode());
        Answer<OrderPriceResult> asked = new Answer<>();
        assertEquals(110, fails(new OrderPriceAskRequest(context(), order.getOrderId(), WeChatPay.TYPE_WEB, 0, 0, asked, asked), asked).getCode());
    }
}
