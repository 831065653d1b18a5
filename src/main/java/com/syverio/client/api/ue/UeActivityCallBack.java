package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeActivityCallBack {
    public static native void onSendBindCaptchaSuccess();
    public static native void onSendBindCaptchaFail(String code, String msg);
    public static native void onBindMobileSuccess();
    public static native void onBindMobileFail(String code, String msg);
    public static native void onExchangeGiftCodeSuccess();
    public static native void onExchangeGiftCodeFail(String code, String msg);
}
