package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeGetAccountInfoCallback {
    public static native void onGetAccountInfoSuccess(String accountInfo);
    public static native void onGetAccountInfoFail(int code, String msg);
}
