/*
 * Result of an account behavior query: the behavior text, or a failure code and message.
 */
package com.syverio.client.api.callback;

public interface AccountBehaviorCallback {
    void getAccountBehaviorSuccess(String behavior);

    void getAccountBehaviorFail(int code, String msg);
}
