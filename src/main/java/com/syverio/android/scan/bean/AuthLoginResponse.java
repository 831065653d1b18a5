package com.syverio.android.scan.bean;

/**
 * Answer to a login authorisation: status "2" when the PC login is authorised.
 */
public class AuthLoginResponse extends BaseResponse {
    private String status;
    private String statusMsg;

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
