package com.syverio.android.scan.bean;

public class ShareQrCodeResponse extends BaseResponse{
    /**
     * Response payload, filled from the answer's "data"; null when the answer has none.
     */
    private ShareQrCodeInfo data;

    public ShareQrCodeInfo getData() {
        return data;
    }

    public void setData(ShareQrCodeInfo data) {
        this.data = data;
    }
}
