package com.belritix.wxb.event;

/**
 * EventBus event: Asks the order lists to reload.
 */
public class OrderRefreshEvent {
}
