package com.syverio.client.api.callback;

/**
 * One result method: the code, its message and the result data as JSON text.
 */
public interface InviteCallback {
    void onInviteResult(int errorCode, String msg, String jsonParams);
}
