package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeBindAccountCallback {
    public static native void onBindAccountSuccess();
    public static native void onBindAccountFail(int code, String msg);
}
