package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeGetIPRegionCallback {
    public static native void onGetIPRegionSuccess(String clientIP);
    public static native void onGetIPRegionFail(int code, String msg);
}
