package com.syverio.client.api.callback;

/**
 * Account lifecycle of the game: init, login, logout and activation results.
 */
public interface UserCallBack {
    void onInitSuccess(int code, String msg, String result);

    void onInitFail(int code, String msg, String result);

    void onLoginSuccess(int code, String result);

    /**
     * @param code 失败错误码
     * @param msg 失败描述
     * @param result 初始化返回数据
     */
    void onLoginFail(int code, String msg, String result);

    void onLoginCancel(int code, String msg);

    void onLogoutFinish(int code, String msg);

    void onActivationSuccess(int code, String result);

    void onActivationFail(int code, String msg, String result);
}
