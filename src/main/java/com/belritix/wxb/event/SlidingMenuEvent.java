package com.belritix.wxb.event;

/**
 * EventBus event: Asks the sliding main screen to toggle its menu.
 */
public class SlidingMenuEvent {
}
