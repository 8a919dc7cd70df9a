package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the server's in-memory data, shared by every area (one class per
 * area registers its routes and works on this). Routes run one at a time, locked on this object;
 * a test reading or changing it from its own thread locks it the same way (the methods below do).
 * Money: balances in yuan, order prices in yuan, pay amounts in fen; 100 coins are 1 yuan.
 */
public class State {

    /** Order status codes, the table of the app's model/OrderStatus. */
    public static final int QUALIFICATION = 10, PAY_PENDING = 30, PRE_PROOF_PENDING = 40, INSURING = 80;

    public static class User {
        public long uid;
        public String phone;
        public String password;
        public String token;
        long tokenTime;
        public String weixinOpenId;
        public String openId;
        public String nickname, realname, portraitUrl, idCard, addr;
        public long birthday;
        public int sex;
        public float balance;
        public float coins;
        public String bankCard, bankUser, bankName, bankAddr;
        public String marketId;
        public String invitedBy;
        public long lastWeixinWithdraw;
        public String cashCode;
        public final List<Map<String, Object>> records = new ArrayList<>();
        public final List<Map<String, Object>> replies = new ArrayList<>();
    }

    public static class Person {
        public long cipid;
        public long uid;
        public String name, idCard, phone;
    }

    public static class Product {
        public String iid, name;
        public float prePrice, curPrice;
        public int preVcoin, curVcoin, total, sold;
        /** A flash sale's end (seconds); 0 for none. The free products are flash sales. */
        public long rushEnd;
        public String[] ranges = {"7天", "30天", "1年"};
    }

    public static class Order {
        public String orderId, iid;
        public long uid;
        public String insuredName;
        public float price;
        public int status;
        public long orderTime, start, end, qualificationExpire;
        public String prepayId;
        public int payRcoinFen, payVcoin;
        public boolean paid;
    }

    public static class Comment {
        public long id, uid, replyTo;
        public String iid, content, picture;
        public long time;
        public boolean top;
    }

    private final SecureRandom random = new SecureRandom();
    final String baseUrl;
    long nextId = 1000;

    public final Map<Long, User> users = new LinkedHashMap<>();
    /** The SMS the server sent, newest last: phone and text. */
    public final List<String[]> sentSms = new ArrayList<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** How long a token stays good; 0 makes every token stale at once. */
    public long tokenLifetimeMillis = 7L * 24 * 3600 * 1000;
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final Map<Long, Person> persons = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Map<String, Object>> systemMessages = new ArrayList<>();
    /** Red packets by device id: amount (yuan) and whether it was claimed. */
    public final Map<String, Object[]> redpacks = new LinkedHashMap<>();
    /** The new-user red packet each device may claim once, in yuan. */
    public float redpackAmount = 5f;
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The online config (AppConfig) as the app reads it. */
    public final Map<String, Object> appConfig = new LinkedHashMap<>();

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        product("1001", "航空意外险", 0, 0, 100);
        product("1002", "地铁意外险", 0, 0, 100);
        product("2001", "手机碎屏险", 29.9f, 9.9f, 50);
        product("2002", "旅行意外险", 40f, 20f, 50);
        User staff = newUser();
        staff.nickname = "保吧客服";
        for (Product product : products.values()) {
            Comment comment = new Comment();
            comment.id = newId();
            comment.uid = staff.uid;
            comment.iid = product.iid;
            comment.content = product.name + "有问题请随时留言";
            comment.top = true;
            comments.add(comment);
        }
        systemMessage("欢迎使用保吧", "免费领取您的第一份保险吧");
        systemMessage("新品上线", "手机碎屏险现已上线");
        appConfig.put("banners", List.of(map("img_URL", url("/files/banner_1.png"), "dest_URL", url("/ins?iid=1001"))));
        appConfig.put("new_user_gift_enabled", true);
        appConfig.put("new_user_gift", map("gift_id", 1, "eligible", true, "dest_URL", url("/ins?iid=2001")));
    }

    private void product(String iid, String name, float prePrice, float curPrice, int total) {
        Product p = new Product();
        p.iid = iid;
        p.name = name;
        p.prePrice = prePrice;
        p.curPrice = curPrice;
        p.total = total;
        p.preVcoin = Math.round(prePrice * 100);
        p.curVcoin = Math.round(curPrice * 100);
        p.rushEnd = curPrice == 0 ? System.currentTimeMillis() / 1000 + 3 * 24 * 3600 : 0;
        products.put(iid, p);
    }

    /** Sends every user a system message (the newest comes first). */
    public synchronized void systemMessage(String title, String content) {
        systemMessages.add(0, map("id", systemMessages.size() + 1, "title", title, "content", content, "type", "sys",
                "createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date())));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** An absolute url on this server. */
    String url(String path) {
        return baseUrl + path;
    }

    String randomToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    long newId() {
        return ++nextId;
    }

    // ----- accounts

    User userByPhone(String phone) {
        for (User user : users.values())
            if (phone.equals(user.phone))
                return user;
        return null;
    }

    User newUser() {
        User user = new User();
        user.uid = newId();
        user.nickname = "用户" + user.uid;
        users.put(user.uid, user);
        return user;
    }

    /** The user's token: the one it has while that is good, else a new one. */
    String issueToken(User user) {
        if (user.token == null || System.currentTimeMillis() - user.tokenTime >= tokenLifetimeMillis) {
            user.token = randomToken();
            user.tokenTime = System.currentTimeMillis();
        }
        return user.token;
    }

    /** The user of the call's uid and token; code 777 when the token is missing or stale. */
    User auth(StubServer.Call call) throws StubServer.ApiException {
        String uid = call.param("uid");
        User user = uid == null || !uid.matches("\\d+") ? null : users.get(Long.parseLong(uid));
        String token = call.param("token");
        if (user == null || token == null || !token.equals(user.token)
                || System.currentTimeMillis() - user.tokenTime >= tokenLifetimeMillis)
            throw new StubServer.ApiException(777, "登录已过期，请重新登录");
        return user;
    }

    /** auth when the call names a user, else null. */
    User optionalAuth(StubServer.Call call) throws StubServer.ApiException {
        return call.param("uid") == null ? null : auth(call);
    }

    /** The 4-digit code last sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Makes the token the app holds stale: the user gets a new one, which a login hands out. */
    public synchronized void expireToken(long uid) {
        User user = users.get(uid);
        user.token = randomToken();
        user.tokenTime = System.currentTimeMillis();
    }

    public synchronized User user(long uid) {
        return users.get(uid);
    }

    public synchronized Order order(String orderId) {
        return orders.get(orderId);
    }

    // ----- money

    public synchronized void record(User user, String title, float amount) {
        user.records.add(0, map("title", title, "amount", amount, "create_T", System.currentTimeMillis() / 1000));
    }

    /**
     * What WeChat's pay notify does on a real backend: the order of the prepay id is paid, the
     * balance and coins it used are taken and the order goes into service.
     */
    public synchronized boolean payNotify(String prepayId) {
        for (Order order : orders.values()) {
            if (prepayId != null && prepayId.equals(order.prepayId) && !order.paid) {
                User user = users.get(order.uid);
                user.balance -= order.payRcoinFen / 100f;
                user.coins -= order.payVcoin;
                if (order.payRcoinFen > 0)
                    record(user, "支付订单" + order.orderId, -order.payRcoinFen / 100f);
                order.paid = true;
                order.status = INSURING;
                return true;
            }
        }
        return false;
    }
}
