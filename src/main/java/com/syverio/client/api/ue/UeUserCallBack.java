package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeUserCallBack {
    public static native void onInitSuccess(int code, String msg, String result);
    public static native void onInitFail(int code, String msg, String result);
    public static native void onLogoutFinish(int code, String msg);
    public static native void onLoginSuccess(int code, String result);
    public static native void onLoginFail(int code, String msg, String initResult);
    public static native void onLoginCancel(int code, String msg);
}
