/*
 * Registers wallet routes on the given server; each handler reads or changes users, red packets
 * and history records kept in the shared State, and the server runs handlers one at a time while
 * holding that State's lock. Most routes first resolve the caller through state.auth, withdrawals
 * go through take to check and lower the balance before a history record is written, and red
 * packets are created lazily per device id on first lookup.
 */
package stubserver;

import static stubserver.State.map;

import java.util.ArrayList;

import stubserver.StubServer.ApiException;

/**
 * Part of the backend stand-in: balance (yuan) and coins, balance history, bank card, withdrawals
 * to the bank card and to WeChat (at most 200 yuan and once a day: code 111 with the time of the
 * last one; without a bound WeChat a cash code to bind it), and the new-user red packet (one a
 * device; code 1 when there is none).
 */
final class WalletApi {

    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    private WalletApi() {
    }

    static void register(StubServer server) {
        State state = server.state;

        server.route("/app/UserApi/insura_profile", call -> {
            State.User user = state.auth(call);
            return map("rcoin", user.balance, "vcoin", user.coins, "bank_card", user.bankCard, "bank_user", user.bankUser,
                    "bank_name", user.bankName, "bank_addr", user.bankAddr);
        });

        server.route("/app/UserApi/get_balance_detail", call ->
                map("list", InsuranceApi.page(new ArrayList<Object>(state.auth(call).records), call, 10)));

        server.route("/app/UserApi/set_insura_profile", call -> {
            State.User user = state.auth(call);
            String card = call.required("bank_card").replace(" ", "");
            if (!card.matches("\\d{12,19}"))
                throw new ApiException(113, "银行卡号不正确");
            user.bankCard = card;
            user.bankUser = call.required("bank_user");
            user.bankName = call.required("bank_name");
            user.bankAddr = call.param("bank_city");
            return null;
        });

        server.route("/app/UserApi/draw_money", call -> {
            State.User user = state.auth(call);
            if (user.bankCard == null)
                throw new ApiException(114, "请先绑定银行卡");
            float amount = take(user, call.required("draw_money"));
            state.record(user, "提现到银行卡", -amount);
            return null;
        });

        server.route("/app/Wechat_send_redpack_from_app_api/get_uid_select_open_id_overtime_send_redpack", call -> {
            State.User user = state.auth(call);
            float cash = Float.parseFloat(call.required("cash"));
            if (cash > 200)
                throw new ApiException(119, "微信一次最多提现200元");
            long now = System.currentTimeMillis();
            if (now - user.lastWeixinWithdraw < DAY_MILLIS)
                throw new ApiException(111, "每天只能提现一次", String.valueOf(user.lastWeixinWithdraw / 1000));
            if (user.openId == null) {
                if (user.cashCode == null)
                    user.cashCode = String.valueOf(100000 + state.newId() % 900000);
                return map("cash_code", user.cashCode);
            }
            take(user, call.required("cash"));
            user.lastWeixinWithdraw = now;
            state.record(user, "提现到微信", -cash);
            return null;
        });

        // What the WeChat official account calls when the user sends it his cash code.
        server.route("/app/Wechat_send_redpack_from_app_api/bind_open_id", call -> {
            String code = call.required("cash_code");
            for (State.User user : state.users.values())
                if (code.equals(user.cashCode)) {
                    user.openId = call.required("open_id");
                    user.cashCode = null;
                    return null;
                }
            throw new ApiException(118, "提现码不存在");
        });

        server.route("/app/UserredpackApi/index", call -> {
            Object[] redpack = redpack(state, call.required("device_id"));
            if ((Boolean) redpack[2])
                throw new ApiException(1, "暂无红包");
            return map("redpack_id", redpack[0], "redpack", String.format("%.2f", (Float) redpack[1]),
                    "redInfo", "新用户红包，注册即可领取");
        });

        server.route("/app/UserredpackApi/sendredpack", call -> {
            State.User user = state.auth(call);
            Object[] redpack = redpack(state, call.required("device_id"));
            if ((Boolean) redpack[2] || !redpack[0].equals(call.param("redpack_id")))
                throw new ApiException(116, "红包已领取");
            redpack[2] = true;
            user.balance += (Float) redpack[1];
            state.record(user, "新用户红包", (Float) redpack[1]);
            return null;
        });
    }

    /** The device's red packet: id, amount, claimed. */
    private static Object[] redpack(State state, String deviceId) {
        return state.redpacks.computeIfAbsent(deviceId, k -> new Object[]{"R" + state.newId(), state.redpackAmount, false});
    }

    /** Takes the amount (yuan, more than 0) from the balance. */
    private static float take(State.User user, String text) throws ApiException {
        float amount = Float.parseFloat(text);
        if (amount <= 0)
            throw new ApiException(117, "提现金额不正确");
        if (amount > user.balance + 0.001f)
            throw new ApiException(115, "余额不足");
        user.balance -= amount;
        return amount;
    }
}
