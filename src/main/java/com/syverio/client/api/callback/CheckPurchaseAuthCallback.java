/*
 * Reports the purchase authorization check: success, or failure with a code and message.
 */
package com.syverio.client.api.callback;

public interface CheckPurchaseAuthCallback {
    void onCheckPurchaseAuthSuccess();
    void onCheckPurchaseAuthFail(int code, String msg);
}
