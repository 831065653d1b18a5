/*
 * Native static entry points that receive purchase-auth check results from SYVERIOUeCallBack.
 */
package com.syverio.client.api.ue;

public class UeCheckPurchaseAuthCallback {
    public static native void onCheckPurchaseAuthSuccess();
    public static native void onCheckPurchaseAuthFail(int code, String msg);
}
