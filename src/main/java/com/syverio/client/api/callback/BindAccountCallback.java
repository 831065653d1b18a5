/*
 * Result of binding an account: success carries nothing, failure a code and message.
 */
package com.syverio.client.api.callback;

public interface BindAccountCallback {
    void onBindAccountSuccess();

    void onBindAccountFail(int code, String msg);
}
