package com.syverio.android.scan.bean;

/**
 * Fields every QR-code server answer carries: code "0" for a handled request, and its message.
 */
public class BaseResponse {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
