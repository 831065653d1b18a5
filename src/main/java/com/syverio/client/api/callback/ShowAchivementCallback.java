package com.syverio.client.api.callback;

/**
 * One result method: the code, its message and the result data as JSON text.
 */
public interface ShowAchivementCallback {
    void onShowAchivementResult(int errorCode, String msg, String jsonParams);
}
