/*
 * Native static entry points that receive V2 share success, failure and cancel strings unchanged
 * from SYVERIOUeCallBack.
 */
package com.syverio.client.api.ue;

public class UeShareCallBackV2 {
    public static native void onShareV2Success(String jsonData);
    public static native void onShareV2Fail(String errorInfoStr);
    public static native void onShareV2Cancel(String jsonData);
}
