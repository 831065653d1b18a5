package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeMessageCallBack {
    public static native void openUrl(String url);
    public static native void dealWithDeviceToken(String deviceToken);
    public static native void launchApp(String launchAppInfo);
    public static native void openActivity(String activityCode);
    public static native void dealWithCustomMessage(String customMessage);
    public static native void dealWithCustomAction(String customAction);
}
