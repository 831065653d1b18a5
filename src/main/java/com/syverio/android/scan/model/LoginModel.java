/*
 * Sends the login-code requests to the QR code server. Each method builds a signed URL with getUrl
 * and passes it to HttpUtils.executeHttpGet with the caller's callback. The scan and auth methods
 * throw when the URL can't be built or the request can't start, while invalidQrCode catches that
 * and only logs it.
 */
package com.syverio.android.scan.model;

import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;

import java.text.MessageFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 登录管理(Model)
 */
public class LoginModel {

    /**
     * 扫描登录码
     */
    public void updateLoginQrCode(String qrCode, IHttpExecuteCallback callback) throws Exception {
        // The scan request carries type "login".
        HttpUtils.executeHttpGet(getUrl("scanned", qrCode, "login"), false, callback);
    }

    /**
     * 确认登录
     */
    public void authLogin(String qrCode, IHttpExecuteCallback callback) throws Exception {
        // The auth and invalid requests send no type parameter.
        HttpUtils.executeHttpGet(getUrl("auth", qrCode, null), false, callback);
    }

    /**
     * 使二维码失效; a failure is only logged.
     */
    public void invalidQrCode(String qrCode, IHttpExecuteCallback callback) {
        try {
            HttpUtils.executeHttpGet(getUrl("invalid", qrCode, null), false, callback);
        } catch (Exception e) {
            XGLog.w("invalidQrCode failed", e);
        }
    }

    /**
     * The signed request to {XgQrCodeUrl}/qrcode/{path}, with the type parameter when one is given;
     * PayModel builds its scan request here too.
     */
    static String getUrl(String path, String qrCode, String type) throws Exception {
        List<NameValuePair> allParams = new LinkedList<>();
        XGHelpUtils.addParam(allParams, "deviceId", XGInfo.getXGDeviceId());
        XGHelpUtils.addParam(allParams, "qrcode", qrCode);
        // A null type leaves the parameter out; "login" and "pay" are the values passed in here.
        if (type != null) {
            XGHelpUtils.addParam(allParams, "type", type);
        }
        XGHelpUtils.addParam(allParams, "authInfo", XGInfo.getAuthInfo());
        // The timestamp is taken when the URL is built, so each URL is signed for that moment.
        XGHelpUtils.addParam(allParams, "ts", XGHelpUtils.SIMPLE_DATE_FORMAT.format(new Date()));
        XGHelpUtils.addParam(allParams, "xgAppId", XGInfo.getXGAppId());
        // Signs the parameters in the order they were added.
        String signedContent = XGHelpUtils.generateSignRequestContent(allParams);
        // Gives, for example, {qrcode url}/qrcode/scanned?{signed params}.
        return MessageFormat.format("{0}/qrcode/{1}?{2}", XGInfo.getXGQrCodeUrl(), path, signedContent);
    }
}
