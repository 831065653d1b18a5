/*
 * Result of an account info query: the info text, or a failure code and message.
 */
package com.syverio.client.api.callback;

public interface GetAccountInfoCallback {
    void onGetAccountInfoSuccess(String accountInfo);

    void onGetAccountInfoFail(int code, String msg);
}
