/*
 * Reports an account unbind: success carries nothing, failure a code and message.
 */
package com.syverio.client.api.callback;

public interface UnbindAccountCallback {
    void onUnbindAccountSuccess();

    void onUnbindAccountFail(int code, String msg);
}
