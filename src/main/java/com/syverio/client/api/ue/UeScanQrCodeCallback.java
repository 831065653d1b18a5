/*
 * Native static entry point that receives the QR scan string from SYVERIOUeCallBack.
 */
package com.syverio.client.api.ue;

public class UeScanQrCodeCallback {
    public static native void onScanQRCodeResult(String errMsg);
}
