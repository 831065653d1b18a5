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
 * 支付管理(Model)
 */
public class PayModel {

    /**
     * 扫描支付码
     */
    public void updatePayQrCode(String qrCode, IHttpExecuteCallback callback) throws Exception {
        List<NameValuePair> allParams = new LinkedList<>();
        XGHelpUtils.addParam(allParams, "deviceId", XGInfo.getXGDeviceId());
        XGHelpUtils.addParam(allParams, "qrcode", qrCode);
        XGHelpUtils.addParam(allParams, "type", "pay");
        XGHelpUtils.addParam(allParams, "authInfo", XGInfo.getAuthInfo());
        XGHelpUtils.addParam(allParams, "ts", XGHelpUtils.SIMPLE_DATE_FORMAT.format(new Date()));
        XGHelpUtils.addParam(allParams, "xgAppId", XGInfo.getXGAppId());
        String signedContent = XGHelpUtils.generateSignRequestContent(allParams);
        String url = MessageFormat.format("{0}/qrcode/scanned?{1}", XGInfo.getXGQrCodeUrl(), signedContent);
        HttpUtils.executeHttpGet(url, false, callback);
    }
}
