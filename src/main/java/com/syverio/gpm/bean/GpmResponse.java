package com.syverio.gpm.bean;

/**
 * The server's answer to one upload. Code 0 is success; other codes are the server's error codes,
 * the HTTP status of a failed request, or -1 when the request could not be made.
 */
public class GpmResponse {

    private int code;
    private String detail;
    private GpmData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public GpmData getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
