package com.syverio.client.api.ue;

/**
 * Static native hooks supplied by the engine; calls throw UnsatisfiedLinkError until it links them.
 */
public class UeBindSecurityAppCallback {
    public static native void onGetSecurityTokenFinish(int code, String msg, String securityToken);
}
