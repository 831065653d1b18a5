package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeExitCallBack {
    public static native void doExit();
    public static native void onNoChannelExiter();
}
