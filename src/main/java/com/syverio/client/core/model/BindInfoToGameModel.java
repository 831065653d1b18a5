package com.syverio.client.core.model;

import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Asks the bind server (settings key XgBindUrl) for the bind page's address with a signed request;
 * the callback gets the HTTP status and body on the worker thread.
 */
public class BindInfoToGameModel {
    public static final String KEY_BIND_URL = "XgBindUrl";
    public static final String PATH_BIND_URL = "/bind/url";

    public void getBindInfoToGameUrl(String type, String bindInfo, IHttpExecuteCallback callback) {
        List<NameValuePair> params = new ArrayList<>();
        XGHelpUtils.addParam(params, "appId", XGInfo.getXGAppId());
        XGHelpUtils.addParam(params, "channelId", XGInfo.getChannelId());
        XGHelpUtils.addParam(params, "authInfo", XGInfo.getAuthInfo());
        XGHelpUtils.addParam(params, "type", type);
        XGHelpUtils.addParam(params, "bindInfo", bindInfo);
        String url = XGInfo.getValue(KEY_BIND_URL) + PATH_BIND_URL + "?" + XGHelpUtils.generateSignRequestContent(params);
        HttpUtils.executeHttpGet(url, false, callback);
    }
}
