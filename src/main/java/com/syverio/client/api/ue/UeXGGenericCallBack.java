package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeXGGenericCallBack {
    public static native void onXGGenericCallBack(int code, String msg, String result);
}
