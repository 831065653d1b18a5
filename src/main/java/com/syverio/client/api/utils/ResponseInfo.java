package com.syverio.client.api.utils;

/**
 * A server answer handed to the game: code and msg as strings ("0" is success), plus its data.
 */
public class ResponseInfo {
    private String code;
    private String msg;
    private Object data;

    public ResponseInfo(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseInfo{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
