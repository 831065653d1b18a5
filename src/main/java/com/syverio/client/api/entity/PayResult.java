package com.syverio.client.api.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a payment: the SDK's code and message, the game's and the SDK's trade numbers, and
 * the channel's own code and message.
 */
public class PayResult {
    private int code;
    private String msg;
    private String gameTradeNo;
    private String xgTradeNo;
    private String channelCode;
    private String channelMsg;

    public PayResult(int code, String msg, String gameTradeNo) {
        this.code = code;
        this.msg = msg;
        this.gameTradeNo = gameTradeNo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public String getXgTradeNo() {
        return xgTradeNo;
    }

    public void setXgTradeNo(String xgTradeNo) {
        this.xgTradeNo = xgTradeNo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelMsg() {
        return channelMsg;
    }

    public void setChannelMsg(String channelMsg) {
        this.channelMsg = channelMsg;
    }

    /**
     * The fields as a JSON object text, keys named like the fields; null fields are left out.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.put("gameTradeNo", gameTradeNo);
            json.put("xgTradeNo", xgTradeNo);
            json.put("channelCode", channelCode);
            json.put("channelMsg", channelMsg);
        } catch (JSONException e) {
            // Keys are never null and values are strings or an int, so put does not throw here.
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "PayResult" + toJson();
    }
}
