/*
 * Two callbacks: success carries one result string, failure a status and a message.
 */
package com.syverio.android.scan.view;

public interface UpdateShareQrCodeView {
    void updateShareQrCodeSuccess(String result);
    void updateShareQrCodeFail(String status, String msg);
}
