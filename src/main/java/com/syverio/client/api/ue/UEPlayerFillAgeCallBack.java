package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UEPlayerFillAgeCallBack {
    public static native void onFillAgeSuccess(String playerFillAgeResult);
    public static native void onFillAgeCancel();
}
