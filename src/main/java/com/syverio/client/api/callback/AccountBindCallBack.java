package com.syverio.client.api.callback;

/**
 * Bind state of the account, as JSON text.
 */
public interface AccountBindCallBack {
    void onAccountBindState(int code, String msg, String jsonParams);
}
