package com.syverio.client.api.callback;

/**
 * Tells whether a headset is plugged in.
 */
public interface HeadsetCallback {
    void onHeadsetAvailable(boolean isHeadsetOn);
}
