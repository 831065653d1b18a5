package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeShareCallBack {
    public static native void onShareSuccess(String result);
    public static native void onShareFail(String error);
}
