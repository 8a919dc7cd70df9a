/*
 * Holds regex strings and flags for recognising pages and message text, with defaults set in the
 * constructor, which also records the owning ConfigManager. Fields given no value there keep Java
 * defaults: null strings, count 0, and enabled and visible false.
 */
package com.belritix.wxb.model;

import java.util.ArrayList;

class UrlPatterns {
    String captchaPattern;

    String loginUrlPattern;
    String cookiePattern;
    String homePattern;
    String userPagePattern;
    String userOrdersPattern; // 订单页
    String messagePattern; // 消息界面
    String settingPattern; // 设置界面
    String commentPattern;
    String orderCreatePattern;
    String orderPayPattern;
    String moneyPattern; // 我的收益界面
    String drawMoneyPattern; // 撤现界面
    String interceptPattern;

    int count;
    boolean forceReload;

    boolean showToast;
    boolean keepAlive;

    String tailPattern;
    String pattern;
    String pathPattern;
    String redirectPattern;
    String sessionPattern;

    boolean enabled;
    boolean visible;

    UserInfo session;
    ArrayList<Banner> banners;
    final ConfigManager owner;

    UrlPatterns(ConfigManager configManager) {
        owner = configManager;

        // Group 1 captures the four-digit code from the message text.
        captchaPattern = "【保吧】验证码：(\\d{4})";

        loginUrlPattern = "^https://passport.insureapp.example/login";
        // [/]? accepts the address with or without a trailing slash.
        homePattern = "^http://m.insureapp.example[/]?$";

        userPagePattern = "^http://m.insureapp.example/user[/]?$";
        userOrdersPattern  = "^http://m.insureapp.example/user\\?show_orders=1$";

        messagePattern = "^http://m.insureapp.example/user/message$";
        settingPattern = "^http://m.insureapp.example/user/setting$";

        // Group 1 captures the product iid digits; the pattern is unanchored, so it can match
        // anywhere in a url.
        commentPattern  = "/ins/comment\\?iid=(\\d+)";

        orderCreatePattern = "order/create\\?iid=(\\d+)";

        // Group 1 captures an order id made of letters and digits.
        orderPayPattern = "order/order_pay\\?order_id=([0-9a-zA-Z]+)";

        moneyPattern = "/user/money$";

        drawMoneyPattern = "/user/money\\?_page=pageDrawMoney";

        // Matches when any of the three path pieces appears anywhere in the url.
        interceptPattern = "(/user)|(/activities/flight_delay)|(/order)";

        forceReload = false;
        showToast = true;
        keepAlive = true;

    }
}
