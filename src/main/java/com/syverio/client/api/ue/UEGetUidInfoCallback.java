package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UEGetUidInfoCallback {
    public static native void onGetUidInfoSuccess(String uidInfo);
    public static native void onGetUidInfoFail(int code, String msg);
}
