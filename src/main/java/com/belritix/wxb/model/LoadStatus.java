package com.belritix.wxb.model;

/**
 * Which panel a loading screen shows: the spinner, the data or the no-network view.
 */
public enum LoadStatus {
    STATUS_LOADING,
    STATUS_GOT_DATA,
    STATUS_NO_NETWORK
}
