package com.syverio.client.api.callback;

/**
 * Result of the age form; cancel carries no data.
 */
public interface PlayerFillAgeCallback {
    void onFillAgeSuccess(String playerFillAgeResult);

    void onFillAgeCancel();
}
