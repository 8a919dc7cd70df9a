/*
 * A callback that receives a sender, a message body and its sent time.
 */
package com.belritix.wxb;

public interface StringLongCallback {
    void onUpdate(String sender, String body, long sentTime);
}
