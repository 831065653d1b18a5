/*
 * Single callback that receives the QR code scan outcome as one string.
 */
package com.syverio.client.api.callback;

public interface ScanQrCodeCallback {
    void onScanQRCodeResult(String errMsg);
}
