package com.syverio.android.scan.bean;

public class ShareQrCodeResponse extends BaseResponse{
    /**
     * Response payload. It stays null until setData is called.
     */
    private ShareQrCodeInfo data;

    public ShareQrCodeInfo getData() {
        return data;
    }

    public void setData(ShareQrCodeInfo data) {
        this.data = data;
    }
}
