/*
 * Sends the pay-code scan request: the same signed "scanned" URL that LoginModel builds, with type
 * "pay", answered through the caller's callback.
 */
package com.syverio.android.scan.model;

import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;

/**
 * 支付管理(Model)
 */
public class PayModel {

    /**
     * 扫描支付码
     */
    public void updatePayQrCode(String qrCode, IHttpExecuteCallback callback) throws Exception {
        HttpUtils.executeHttpGet(LoginModel.getUrl("scanned", qrCode, "pay"), false, callback);
    }
}
