package com.syverio.client.api.utils;

/**
 * A server answer handed to the game: code and msg as strings ("0" is success).
 */
public class ResponseInfo {
    private String code;
    private String msg;

    public ResponseInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
