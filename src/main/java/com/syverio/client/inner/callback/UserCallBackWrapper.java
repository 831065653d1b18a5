/*
 * Each event reads the volatile target once through target(). With none set, a warning is logged
 * and the event is lost, not queued for a later callback. onLoginSuccess stores the auth info
 * before that lookup, so the auth info is kept even when no callback exists.
 */
package com.syverio.client.inner.callback;

import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;

/**
 * The one UserCallBack the login channel holds: forwards every event to the game's callback of the
 * moment (replaced by setUserCallBack), and keeps the login result as XGInfo's auth info.
 */
public class UserCallBackWrapper implements UserCallBack {
    /**
     * Volatile so that a callback set on one thread is seen by events delivered on another. There
     * is no lock, so an event racing with a swap may reach either the old or the new callback.
     */
    private volatile UserCallBack userCallBack;

    public void setUserCallBack(UserCallBack userCallBack) {
        this.userCallBack = userCallBack;
    }

    private UserCallBack target(String event) {
        // Copied into a local once, so the null check and the warning see the same reference even
        // if setUserCallBack runs meanwhile.
        UserCallBack callBack = userCallBack;
        if (callBack == null) {
            XGLog.w(event + " dropped: no user callback set");
        }
        return callBack;
    }

    @Override
    public void onInitSuccess(int code, String msg, String result) {
        UserCallBack callBack = target("onInitSuccess");
        if (callBack != null) {
            callBack.onInitSuccess(code, msg, result);
        }
    }

    @Override
    public void onInitFail(int code, String msg, String result) {
        UserCallBack callBack = target("onInitFail");
        if (callBack != null) {
            callBack.onInitFail(code, msg, result);
        }
    }

    @Override
    public void onLoginSuccess(int code, String result) {
        // Runs before the callback lookup, so XGInfo holds the login result even when the event
        // itself is dropped.
        XGInfo.setAuthInfo(result);
        UserCallBack callBack = target("onLoginSuccess");
        if (callBack != null) {
            callBack.onLoginSuccess(code, result);
        }
    }

    @Override
    public void onLoginFail(int code, String msg, String result) {
        UserCallBack callBack = target("onLoginFail");
        if (callBack != null) {
            callBack.onLoginFail(code, msg, result);
        }
    }

    @Override
    public void onLoginCancel(int code, String msg) {
        UserCallBack callBack = target("onLoginCancel");
        if (callBack != null) {
            callBack.onLoginCancel(code, msg);
        }
    }

    @Override
    public void onLogoutFinish(int code, String msg) {
        UserCallBack callBack = target("onLogoutFinish");
        if (callBack != null) {
            callBack.onLogoutFinish(code, msg);
        }
    }

    @Override
    public void onActivationSuccess(int code, String result) {
        UserCallBack callBack = target("onActivationSuccess");
        if (callBack != null) {
            callBack.onActivationSuccess(code, result);
        }
    }

    @Override
    public void onActivationFail(int code, String msg, String result) {
        UserCallBack callBack = target("onActivationFail");
        if (callBack != null) {
            callBack.onActivationFail(code, msg, result);
        }
    }
}
