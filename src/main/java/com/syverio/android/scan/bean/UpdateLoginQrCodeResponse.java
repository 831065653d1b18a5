package com.syverio.android.scan.bean;

/**
 * Answer to a scanned login code: status "1" on success, with the channel and account that the PC
 * will be logged in with.
 */
public class UpdateLoginQrCodeResponse extends BaseResponse {
    private String status;
    private String statusMsg;
    private String channel;
    private String passportId;

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getChannel() {
        return channel;
    }

    public String getPassportId() {
        return passportId;
    }
}
