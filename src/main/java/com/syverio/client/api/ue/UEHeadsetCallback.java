package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UEHeadsetCallback {
    public static native void onHeadsetAvailable(boolean isHeadsetOn);
}
