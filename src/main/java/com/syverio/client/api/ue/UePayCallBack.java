package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UePayCallBack {
    public static native void onPaySuccess(int code, String msg, String gameTradeNo, String xgTradeNo);
    public static native void onPayCancel(int code, String msg, String gameTradeNo, String channelCode, String channelMsg);
    public static native void onPayFail(int code, String msg, String gameTradeNo, String channelCode, String channelMsg);
    public static native void onPayProgress(int code, String msg, String gameTradeNo, String channelCode, String channelMsg);
    public static native void onPayOthers(int code, String msg, String gameTradeNo, String channelCode, String channelMsg);
}
