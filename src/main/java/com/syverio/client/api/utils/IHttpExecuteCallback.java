package com.syverio.client.api.utils;

public interface IHttpExecuteCallback {
    /**
     * @param code the HTTP status, or -1 when no answer came (connection failed)
     * @param data the response body, or the failure message
     */
    void callback(int code, String data);
}
