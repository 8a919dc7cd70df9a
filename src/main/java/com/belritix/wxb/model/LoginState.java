package com.belritix.wxb.model;

/**
 * Posted on the default EventBus by LoginManager when the login state changes.
 */
public enum LoginState {
    Logined,
    Logout
}
