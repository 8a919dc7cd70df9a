/*
 * Plain mutable holder that is read and written only through its getters and setters; no setter
 * checks its input, and nothing here is synchronized, so callers sharing one instance across
 * threads must order their calls themselves.
 */
package com.belritix.wxb.model;

/**
 * The logged-in user: the session LoginManager keeps (uid, token, and the secret and password a
 * silent re-login sends), the profile and the wallet. Posted on the default EventBus whenever it
 * changes. ConfigManager saves it, so a session outlives the process.
 */
public class UserInfo {

    /**
     * Stays 0 until setUid is called; the request classes send it as decimal text next to the
     * token.
     */
    private long uid;
    private String token;
    // The phone (or user name) of a phone login, sent again by a silent re-login.
    private String secret;
    private String password;
    // 1: phone login, 2: WeChat login
    private int loginType;

    private String phone;
    private String realName;
    private String nickName;
    private String avatarUrl;
    private String idCard;
    private long birthday;
    private int sex;
    private String address;

    // yuan
    private float balance;
    // 100 coins are 1 yuan
    private float coin;
    /**
     * Bank details; isBankCardBound tests only bankCard, so the name, bank and address may be set
     * or empty either way.
     */
    private String bankCard;
    private String bankUserName;
    private String bankName;
    private String bankAddress;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * The request classes send this as "token", but they read the session when they are
     * constructed, so replacing it here does not change a request that is already built.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns realName, not nickName; its setter is setRealName.
     */
    public String getName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Writes avatarUrl, the same field getAvatarUrl reads back, although the two names differ.
     */
    public void setHeadUrl(String headUrl) {
        this.avatarUrl = headUrl;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    /**
     * A count of coins, not yuan: at 100 coins to the yuan, 250 coins are worth 2.5 yuan.
     */
    public float getCoinCount() {
        return coin;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public String getBankCardNo() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getBankAccountName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    /**
     * Null and the empty string both count as unbound; a card number of spaces such as " " counts
     * as bound, because the length is taken without trimming.
     */
    public boolean isBankCardBound() {
        return bankCard != null && bankCard.length() > 0;
    }
}
