package com.belritix.wxb.event;

/**
 * EventBus event: Asks the order lists to reload, e.g. after an order changed.
 */
public class OrderListEvent {
}
