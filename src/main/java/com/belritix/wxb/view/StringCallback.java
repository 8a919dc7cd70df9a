/*
 * Callback interface that hands a single String result to whoever implements it.
 */
package com.belritix.wxb.view;

public interface StringCallback {

    void onResult(String result);
}
