package com.syverio.client.api.callback;

/**
 * Generic result of a method called by name (callXGMethod).
 */
public interface XGGenericCallBack {
    void onXGGenericCallBack(int code, String msg, Object result);
}
