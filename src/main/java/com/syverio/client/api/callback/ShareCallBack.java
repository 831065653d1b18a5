package com.syverio.client.api.callback;

/**
 * Share outcome; the result or error is handed on as given.
 */
public interface ShareCallBack {
    void onShareSuccess(Object result);

    void onShareFail(Object error);
}
