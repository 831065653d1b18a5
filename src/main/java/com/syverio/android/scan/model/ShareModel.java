/*
 * Tells the QR-code service that a share code was scanned. It collects device, auth, timestamp and
 * app parameters plus type "share", has XGHelpUtils sign them, and sends a GET to the scanned
 * endpoint. The reply goes straight to the caller's callback.
 */
package com.syverio.android.scan.model;

import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;

import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 分享管理(Model)
 */
public class ShareModel {

    /**
     * 分享码
     * qrCode 二维码里的qrCode含义
     */
    public void updateShareQrCode(String qrCode, IHttpExecuteCallback callback) throws Exception {
        HttpUtils.executeHttpGet(getUpdateShareQrCodeUrl(qrCode), false, callback);
    }

    /**
     * Parameters reach generateSignRequestContent in insertion order, and its result becomes the
     * whole query string. ts is taken at the moment of this call, so every URL carries a fresh
     * timestamp.
     */
    private String getUpdateShareQrCodeUrl(String qrCode) throws Exception {
        List<NameValuePair> allParams = new LinkedList<>();
        XGHelpUtils.addParam(allParams, "deviceId", XGInfo.getXGDeviceId());
        XGHelpUtils.addParam(allParams, "qrcode", qrCode);
        XGHelpUtils.addParam(allParams, "type", "share");
        XGHelpUtils.addParam(allParams, "authInfo", XGInfo.getAuthInfo());
        XGHelpUtils.addParam(allParams, "ts", XGHelpUtils.SIMPLE_DATE_FORMAT.format(new Date()));
        XGHelpUtils.addParam(allParams, "xgAppId", XGInfo.getXGAppId());
        String signedContent = XGHelpUtils.generateSignRequestContent(allParams);

        return MessageFormat.format("{0}/qrcode/scanned?{1}",
                XGInfo.getXGQrCodeUrl(), signedContent);
    }

}
