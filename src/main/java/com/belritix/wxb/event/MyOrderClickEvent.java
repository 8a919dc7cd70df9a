package com.belritix.wxb.event;

/**
 * EventBus event: Posted when the user opens his orders.
 */
public class MyOrderClickEvent {
}
