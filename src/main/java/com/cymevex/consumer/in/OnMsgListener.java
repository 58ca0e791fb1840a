/*
 * Callback for a new-message count, a dispute refresh and resetting an indexed status.
 */
package com.cymevex.consumer.in;

public interface OnMsgListener {
    void showNewMsg(int count);

    void refreshDispute();

    void resetMsgStatus(int index);
}
