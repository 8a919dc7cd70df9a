/*
 * Serves the product, insured-person, order and payment routes on the shared State; each route
 * reads the Call's params and returns a map, or throws ApiException with a code. create_submit
 * opens an order at 40 when free and 30 when paid. Price ask and pay submit only work out and
 * store the coin, balance and cash split and a prepay id. Nothing is taken from the user until
 * /pay/wechat_notify passes a known, unpaid prepay_id to State.payNotify, which also sets the
 * order to 80.
 */
package stubserver;

import static stubserver.State.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiException;
import stubserver.StubServer.Call;

/**
 * Part of the backend stand-in: products (free and paid), insured persons, orders and their
 * statuses, price ask, pay submit (a prepay id), WeChat's pay notify and pay polling. A free
 * order waits for its first proof (40), a paid one for payment (30), and a paid order goes into
 * service (80) only when WeChat's notify says so.
 */
final class InsuranceApi {

    private static final long DAY = 24 * 3600;

    private InsuranceApi() {
    }

    static void register(StubServer server) {
        State state = server.state;

        server.route("/app/InsApi/get_ins_list", call -> {
            State.User user = state.optionalAuth(call);
            boolean free = "1".equals(call.param("is_free"));
            List<Object> list = new ArrayList<>();
            for (State.Product product : state.products.values())
                if ((product.curPrice == 0) == free)
                    list.add(product(state, product, user));
            return map("list", list);
        });

        server.route("/app/InsApi/get_ins_detail", call ->
                product(state, product(state, call.required("iid")), state.optionalAuth(call)));

        server.route("/app/UserApi/app_get_common_insured_person_by_uid", call -> {
            State.User user = state.auth(call);
            List<Object> list = new ArrayList<>();
            for (State.Person person : state.persons.values())
                if (person.uid == user.uid)
                    list.add(map("cipid", person.cipid, "cip_name", person.name, "cip_ID", person.idCard, "cip_phone", person.phone));
            return map("list", list);
        });

        server.route("/app/UserApi/app_add_common_insured_person_by_uid", call -> {
            State.Person person = new State.Person();
            person.uid = state.auth(call).uid;
            person.cipid = state.newId();
            fill(person, call);
            state.persons.put(person.cipid, person);
            return map("cipid", person.cipid);
        });

        server.route("/app/UserApi/app_modify_common_insured_person_by_cipid", call -> {
            fill(person(state, call), call);
            return null;
        });

        server.route("/app/UserApi/app_del_common_insured_person_by_cipid", call -> {
            state.persons.remove(person(state, call).cipid);
            return null;
        });

        server.route("/app/OrderApi/create_submit", call -> {
            State.User user = state.auth(call);
            State.Product product = product(state, call.required("iid"));
            if (product.sold >= product.total)
                throw new ApiException(108, "已抢光");
            boolean free = product.curPrice == 0;
            for (State.Order each : state.orders.values())
                if (free && each.uid == user.uid && each.iid.equals(product.iid))
                    throw new ApiException(109, "您已经领取过该保险");
            State.Order order = new State.Order();
            order.orderId = "O" + state.newId();
            order.uid = user.uid;
            order.iid = product.iid;
            order.status = free ? State.PRE_PROOF_PENDING : State.PAY_PENDING;
            order.orderTime = System.currentTimeMillis() / 1000;
            String start = call.param("insuringStart_T");
            order.start = start == null ? order.orderTime + DAY : Long.parseLong(start);
            order.end = order.start + days(call.param("insuringRange")) * DAY;
            order.qualificationExpire = order.orderTime + 7 * DAY;
            List<String> names = new ArrayList<>();
            for (String cipid : call.params("cipid[]"))
                for (String id : cipid.split(","))
                    if (!id.isEmpty())
                        names.add(person(state, user, id).name);
            order.insuredName = names.isEmpty() ? "我自己" : String.join(",", names);
            // The product's price for each insured person (the user alone when none is named).
            order.price = product.curPrice * Math.max(1, names.size());
            product.sold++;
            state.orders.put(order.orderId, order);
            return map("order_id", order.orderId, "status", order.status);
        });

        // status: 0 all, 1 to handle (before service), 2 in service, 3 claims.
        server.route("/app/UserApi/get_order_list", call -> {
            State.User user = state.auth(call);
            int filter = Integer.parseInt(call.param("status") == null ? "0" : call.param("status"));
            List<Object> all = new ArrayList<>();
            for (State.Order order : state.orders.values()) {
                int group = order.status < State.INSURING ? 1 : order.status < 90 ? 2 : 3;
                if (order.uid == user.uid && (filter == 0 || filter == group))
                    all.add(0, order(state, order));
            }
            return map("list", page(all, call, 10));
        });

        server.route("/app/UserApi/app_get_order_std_detail_by_order_id", call ->
                order(state, order(state, state.auth(call), call)));

        // Amounts in fen; 1 coin is 1 fen. Coins go first, then the balance, the rest is paid.
        server.route("/app/OrderApi/app_order_price_ask", call -> {
            State.User user = state.auth(call);
            State.Order order = payable(state, user, call);
            int price = Math.round(order.price * 100);
            int coins = Math.min(Math.min(number(call.param("use_vcoin")), (int) user.coins), price);
            int balance = Math.min(Math.min(Math.round(Float.parseFloat(value(call.param("use_rcoin"))) * 100),
                    Math.round(user.balance * 100)), price - coins);
            return map("need_pay", price - coins - balance, "use_rcoin", balance, "use_vcoin", coins);
        });

        server.route("/app/OrderApi/app_order_pay_submit", call -> {
            State.User user = state.auth(call);
            State.Order order = payable(state, user, call);
            int coins = number(call.param("use_vcoin"));
            int balance = number(call.param("use_rcoin"));
            int needPay = number(call.param("need_pay"));
            if (coins < 0 || balance < 0 || coins > user.coins || balance > Math.round(user.balance * 100)
                    || coins + balance + needPay != Math.round(order.price * 100))
                throw new ApiException(112, "支付金额不符");
            order.payVcoin = coins;
            order.payRcoinFen = balance;
            order.prepayId = "wx" + state.randomToken();
            return map("prepay_id", order.prepayId);
        });

        // What WeChat calls on a real backend once the user has paid.
        server.route("/pay/wechat_notify", call -> {
            if (!state.payNotify(call.required("prepay_id")))
                throw new ApiException(404, "没有这笔支付");
            return null;
        });

        server.route("/app/OrderApi/app_polling_pay_succ", call -> {
            State.Order order = order(state, state.auth(call), call);
            return map("pay_success", order.paid, "status", order.status);
        });
    }

    private static State.Product product(State state, String iid) throws ApiException {
        State.Product product = state.products.get(iid);
        if (product == null)
            throw new ApiException(107, "产品不存在");
        return product;
    }

    private static Map<String, Object> product(State state, State.Product p, State.User user) {
        long now = System.currentTimeMillis() / 1000;
        List<Object> orders = new ArrayList<>();
        if (user != null)
            for (State.Order order : state.orders.values())
                if (order.uid == user.uid && order.iid.equals(p.iid))
                    orders.add(0, map("order_T", order.orderTime, "status", order.status, "order_id", order.orderId));
        List<Object> comments = new ArrayList<>();
        int total = 0;
        for (State.Comment comment : state.comments)
            if (comment.iid.equals(p.iid) && total++ < 2)
                comments.add(map("cmt_user", map("nickname", state.users.get(comment.uid).nickname), "cmt_content", comment.content));
        return map("iid", p.iid, "name", p.name, "main_pic_URL", state.url("/files/product_" + p.iid + ".png"),
                "partner_logo_URL", state.url("/files/partner.png"), "pre_price", p.prePrice, "cur_price", p.curPrice,
                "pre_vcoin_price", p.preVcoin, "cur_vcoin_price", p.curVcoin, "total", p.total, "sold", p.sold,
                "head_URL_array", List.of(),
                "pay_ins_mainpage_json", List.of(map("title", "保障内容", "content", p.name)),
                "ins_subpage_json", map("limit", List.of(map("title", "投保年龄", "content", "18-60周岁")),
                        "content", "<p>" + p.name + "</p>"),
                "insuringStartLowerLimit_T", now + DAY, "insuringStartUpperLimit_T", now + 30 * DAY,
                "insuringStartWrite", true, "insuringRangeArray", List.of(p.ranges), "insuringRangeArrayWrite", true,
                "total_comments", total, "comments", comments, "version", 1, "order_list", orders,
                "canbuy4others", true, "rush_end_T", p.rushEnd);
    }

    private static void fill(State.Person person, Call call) throws ApiException {
        person.name = call.required("cip_name");
        person.idCard = call.required("cip_ID");
        person.phone = call.param("cip_phone");
    }

    private static State.Person person(State state, Call call) throws ApiException {
        return person(state, state.auth(call), call.required("cipid"));
    }

    private static State.Person person(State state, State.User user, String cipid) throws ApiException {
        State.Person person = cipid.matches("\\d+") ? state.persons.get(Long.parseLong(cipid)) : null;
        if (person == null || person.uid != user.uid)
            throw new ApiException(106, "被保人不存在");
        return person;
    }

    private static State.Order order(State state, State.User user, Call call) throws ApiException {
        State.Order order = state.orders.get(call.required("order_id"));
        if (order == null || order.uid != user.uid)
            throw new ApiException(110, "订单不存在");
        return order;
    }

    private static State.Order payable(State state, State.User user, Call call) throws ApiException {
        State.Order order = order(state, user, call);
        if (order.status != State.PAY_PENDING || order.paid)
            throw new ApiException(110, "订单状态不可支付");
        return order;
    }

    private static Map<String, Object> order(State state, State.Order order) {
        return map("order_id", order.orderId, "status", order.status, "iid", order.iid,
                "name", state.products.get(order.iid).name, "insured_name", order.insuredName, "cur_price", order.price,
                "insuringStart_T", order.start, "insuringEnd_T", order.end, "qualification_expire_T", order.qualificationExpire);
    }

    /** One page of a list, by the call's pn (from 0) and page_count. */
    static List<Object> page(List<Object> all, Call call, int defaultCount) {
        int count = call.param("page_count") == null ? defaultCount : number(call.param("page_count"));
        int from = Math.min(all.size(), number(call.param("pn")) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    static int number(String text) {
        return Math.round(Float.parseFloat(value(text)));
    }

    private static String value(String text) {
        return text == null || text.isEmpty() ? "0" : text;
    }

    private static int days(String range) {
        if (range == null)
            return 30;
        int n = Integer.parseInt("0" + range.replaceAll("\\D", ""));
        return range.endsWith("年") ? 365 * n : range.endsWith("月") ? 30 * n : Math.max(n, 1);
    }
}
