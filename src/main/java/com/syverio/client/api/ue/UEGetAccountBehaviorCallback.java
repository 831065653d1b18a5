package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UEGetAccountBehaviorCallback {
    public static native void getAccountBehaviorSuccess(String behavior);
    public static native void getAccountBehaviorFail(int code, String msg);
}
