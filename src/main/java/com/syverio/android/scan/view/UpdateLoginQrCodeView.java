package com.syverio.android.scan.view;

import com.syverio.android.scan.bean.UpdateLoginQrCodeResponse;

/**
 * Receives the result of a scanned login code.
 */
public interface UpdateLoginQrCodeView {
    void updateLoginQrCodeSuccess(UpdateLoginQrCodeResponse response, String qrCode);
    void updateLoginQrCodeFail(String status, String msg);
}
