package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeQueryMobileInfoCallBack {
    public static native void onGetBindInfo(String code, String msg);
    public static native void onGetBindInfoByUid(String code, String msg);
    public static native void onGetBindInfoByMobile(String code, String msg);
}
