package com.belritix.wxb.event;

/**
 * EventBus event: Posted when a web page screen closes.
 */
public class WebViewClosedEvent {
}
