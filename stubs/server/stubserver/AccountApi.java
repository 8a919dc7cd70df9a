package stubserver;

import static stubserver.State.map;

import stubserver.StubServer.ApiException;

/**
 * Part of the backend stand-in: accounts. SMS codes (4 digits, "sent" into State.sentSms),
 * register-or-login with a code, phone and WeChat login (102 no such account, 103 wrong
 * password), profile, password, invite code.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer server) {
        State state = server.state;

        server.route("/register/phone_get_verify_code", call -> {
            String phone = call.required("username");
            if (!phone.matches("1[3-9]\\d{9}"))
                throw new ApiException(101, "手机号格式不正确");
            String code = String.format("%04d", (int) (Math.random() * 10000));
            state.smsCodes.put(phone, code);
            state.sentSms.add(new String[]{phone, "【保吧】验证码：" + code + "，请勿告诉他人。"});
            return null;
        });

        // POST with a code: register, or log in and set the password, by phone. A bare GET is the
        // WeChat login: the account of the WeChat user the token belongs to (new on first use), with
        // its password.
        server.route("/register", call -> {
            if (call.method.equals("GET"))
                return weixinLogin(state, call.param("token"));
            String phone = call.required("username");
            String code = state.smsCodes.get(phone);
            if (code == null || !code.equals(call.param("verify_code")))
                throw new ApiException(104, "验证码错误");
            state.smsCodes.remove(phone);
            State.User user = state.userByPhone(phone);
            if (user == null) {
                user = state.newUser();
                user.phone = phone;
                user.marketId = "M" + user.uid;
                String marketId = call.param("market_id");
                if (marketId != null)
                    user.invitedBy = marketId;
            }
            if (call.param("password") != null)
                user.password = call.param("password");
            return map("uid", user.uid, "token", state.issueToken(user));
        });

        server.route("/login/login_submit", call -> {
            State.User user;
            if ("weixin".equals(call.param("zxtype"))) {
                String uid = call.required("uid");
                user = uid.matches("\\d+") ? state.users.get(Long.parseLong(uid)) : null;
            } else {
                user = state.userByPhone(call.required("username"));
            }
            if (user == null)
                throw new ApiException(102, "账号不存在");
            if (user.password == null || !user.password.equals(call.param("password")))
                throw new ApiException(103, "密码错误");
            return map("uid", user.uid, "token", state.issueToken(user));
        });

        server.route("/app/UserApi/profile", call -> {
            State.User user = state.auth(call);
            return map("portrait_URL", user.portraitUrl, "phone", user.phone, "nickname", user.nickname,
                    "realname", user.realname, "birthday", user.birthday, "id_card", user.idCard, "sex", user.sex,
                    "addr", user.addr);
        });

        server.route("/app/UserApi/set_profile", call -> {
            State.User user = state.auth(call);
            if (call.param("phone") != null) user.phone = call.param("phone");
            if (call.param("realname") != null) user.realname = call.param("realname");
            if (call.param("nickname") != null) user.nickname = call.param("nickname");
            if (call.param("portrait_URL") != null) user.portraitUrl = call.param("portrait_URL");
            if (call.param("id_card") != null) user.idCard = call.param("id_card");
            if (call.param("birthday") != null) user.birthday = Long.parseLong(call.param("birthday"));
            if (call.param("sex") != null) user.sex = Integer.parseInt(call.param("sex"));
            if (call.param("addr") != null) user.addr = call.param("addr");
            return null;
        });

        server.route("/app/UserApi/change_password", call -> {
            State.User user = state.auth(call);
            if (user.password != null && !user.password.equals(call.param("old_password")))
                throw new ApiException(105, "原密码错误");
            user.password = call.required("new_password");
            return null;
        });

        // The account moves to a new phone proven by the code sent to it; the phone logs in next.
        server.route("/app/UserApi/modify_phone", call -> {
            State.User user = state.auth(call);
            String phone = call.required("phone");
            String code = state.smsCodes.get(phone);
            if (code == null || !code.equals(call.param("verify_code")))
                throw new ApiException(104, "验证码错误");
            State.User owner = state.userByPhone(phone);
            if (owner != null && owner != user)
                throw new ApiException(106, "该手机号已被注册");
            state.smsCodes.remove(phone);
            user.phone = phone;
            return null;
        });

        server.route("/register/is_market_uid_binded", call -> {
            State.User user = state.auth(call);
            return map("binded", user.marketId != null, "market_id", user.marketId);
        });
    }

    private static Object weixinLogin(State state, String weixinToken) {
        // Whose token it is, as WeChat's server would say: the sign-in stand-in's tokens name their
        // openid.
        String key = weixinToken == null ? "" : weixinToken.replaceFirst("\\..*", "");
        State.User user = null;
        for (State.User each : state.users.values())
            if (key.equals(each.weixinOpenId))
                user = each;
        // The app keeps the MD5 of the password it gets, and logs in again with that.
        String password = state.randomToken();
        if (user == null) {
            user = state.newUser();
            user.weixinOpenId = key;
            user.openId = "o" + state.randomToken();
        }
        user.password = State.md5(password);
        return map("uid", String.valueOf(user.uid), "token", state.issueToken(user), "password", password);
    }
}
