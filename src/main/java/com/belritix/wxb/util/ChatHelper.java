/*
 * Holds one process-wide instance that records the chat account's username and password as they
 * are set.
 */
package com.belritix.wxb.util;

/**
 * The account of the chat (feedback) service, once created.
 */
public class ChatHelper {

    private static ChatHelper instance;

    private String username;
    private String password;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
