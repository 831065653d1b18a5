package com.syverio.client.core.entity;

/**
 * The order server's answer to an order request (parsed with Gson): code 0 and msg, the XG trade
 * number of the new order and, in data, the nonce string that goes to the channel's pay.
 */
public class CreateOrderResponse {
    private int code;
    private String msg;
    private String tradeNo;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String nonceStr;

        public String getNonceStr() {
            return nonceStr;
        }
    }
}
