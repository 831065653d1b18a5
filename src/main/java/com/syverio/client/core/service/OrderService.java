/*
 * Builds the order request from the pay info, signs it and sends it as a GET. The HTTP answer is
 * checked in three steps: status, parsing and the server's own code. Only an order whose code is 0
 * reaches the OrderCallBack. Every other outcome ends in the game's onPayFail, carrying the game
 * trade number.
 */
package com.syverio.client.core.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.entity.CreateOrderResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Creates the order for a payment on the order server (settings key XgOrderUrl) with a signed
 * request. Both answers arrive on the main thread: the created order goes to the OrderCallBack,
 * any failure to the game's PayCallBack as onPayFail.
 */
public class OrderService {
    public static final String KEY_ORDER_URL = "XgOrderUrl";
    public static final String PATH_CREATE_ORDER = "/order/create";
    /**
     * Result code for failures that have no status or server code of their own: an unparsable body
     * or an empty response.
     */
    private static final int ERROR_CODE_UNKNOWN = 999;

    public static void createOrder(Activity activity, String gameId, final PayInfo payInfo,
                                   final OrderCallBack orderCallBack, final PayCallBack payCallBack, String extJson) {
        // Insertion order does not matter, because generateSignRequestContent sorts the params by
        // name before building and signing the query.
        List<NameValuePair> params = new ArrayList<>();
        XGHelpUtils.addParam(params, "appId", XGInfo.getXGAppId());
        XGHelpUtils.addParam(params, "channelId", XGInfo.getChannelId());
        XGHelpUtils.addParam(params, "gameId", gameId);
        XGHelpUtils.addParam(params, "uid", payInfo.getUid());
        XGHelpUtils.addParam(params, "roleId", payInfo.getRoleId());
        XGHelpUtils.addParam(params, "serverId", payInfo.getServerId());
        XGHelpUtils.addParam(params, "gameTradeNo", payInfo.getGameTradeNo());
        XGHelpUtils.addParam(params, "productId", payInfo.getProductId());
        XGHelpUtils.addParam(params, "productName", payInfo.getProductName());
        XGHelpUtils.addParam(params, "amount", String.valueOf(payInfo.getPayAmount()));
        XGHelpUtils.addParam(params, "currencyName", payInfo.getCurrencyName());
        // A null extJson is signed and sent as an empty value, since generateSignRequestContent
        // maps null values to "".
        XGHelpUtils.addParam(params, "ext", extJson);
        String url = XGInfo.getValue(KEY_ORDER_URL) + PATH_CREATE_ORDER + "?" + XGHelpUtils.generateSignRequestContent(params);
        HttpUtils.executeHttpGet(url, true, new IHttpExecuteCallback() {
            @Override
            public void callback(int code, String data) {
                XGLog.i("createOrder code = " + code + " data = " + data);
                // Any status other than 200, e.g. 500, becomes onPayFail with that status as the
                // result code and "Network error" as the message.
                if (200 != code) {
                    payCallBack.onPayFail(payInfo, new PayResult(code, "Network error", payInfo.getGameTradeNo()));
                    return;
                }
                CreateOrderResponse response;
                try {
                    // Gson returns null for an empty body, which the check below handles;
                    // malformed JSON throws here and ends as code 999 with the raw body in the
                    // message.
                    response = new Gson().fromJson(data, CreateOrderResponse.class);
                } catch (Exception e) {
                    payCallBack.onPayFail(payInfo, new PayResult(ERROR_CODE_UNKNOWN, "bad order response: " + data, payInfo.getGameTradeNo()));
                    return;
                }
                // A parsed answer with a nonzero code passes the server's code and msg on to the
                // game. For example, code 3 with msg "sign error" gives PayResult(3, "sign error",
                // gameTradeNo).
                if (response == null || response.getCode() != 0) {
                    int retCode = response == null ? ERROR_CODE_UNKNOWN : response.getCode();
                    String msg = response == null ? "empty order response" : response.getMsg();
                    payCallBack.onPayFail(payInfo, new PayResult(retCode, msg, payInfo.getGameTradeNo()));
                    return;
                }
                // Only this path lets the payment proceed; the callback gets the whole response
                // with the XG trade number and the nonce string.
                orderCallBack.onOrderCreated(payInfo, response);
            }
        });
    }
}
