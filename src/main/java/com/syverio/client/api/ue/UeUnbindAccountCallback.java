package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeUnbindAccountCallback {
    public static native void onUnbindAccountSuccess();
    public static native void onUnbindAccountFail(int code, String msg);
}
