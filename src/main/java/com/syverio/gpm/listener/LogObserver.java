package com.syverio.gpm.listener;

import com.syverio.gpm.bean.GpmResponse;
import com.syverio.gpm.bean.LogInfo;

import java.util.List;

/**
 * Receives each batch of stored rows to send, and reports the outcome through callback.
 */
public abstract class LogObserver {

    protected OnSendCallback callback;

    public abstract void onNotify(List<LogInfo> logInfoList);

    public void setOnSendCallback(OnSendCallback callback) {
        this.callback = callback;
    }

    public interface OnSendCallback {
        void onSuccess(List<LogInfo> entries, GpmResponse response);

        void onFailed(int code, String msg);
    }
}
