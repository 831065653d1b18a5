package com.syverio.android.scan.view;

import com.syverio.android.scan.bean.AuthLoginResponse;

/**
 * Receives the result of authorising a PC login.
 */
public interface AuthLoginQrCodeView {
    void authLoginSuccess(AuthLoginResponse response);
    void authLoginSuccessFail(String errorCode, String errorMsg);
}
