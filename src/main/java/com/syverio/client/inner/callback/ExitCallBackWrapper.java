/*
 * Decorator over the game's ExitCallBack that logs each exit event before passing it on.
 */
package com.syverio.client.inner.callback;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.utils.XGLog;

/**
 * Forwards every exit event to the game's ExitCallBack, logging each.
 */
public class ExitCallBackWrapper implements ExitCallBack {
    private final ExitCallBack exitCallBack;

    public ExitCallBackWrapper(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    @Override
    public void doExit() {
        XGLog.i("doExit");
        // A null game callback is allowed: the event is still logged, then dropped.
        if (exitCallBack != null) {
            exitCallBack.doExit();
        }
    }

    @Override
    public void onNoChannelExiter() {
        XGLog.i("onNoChannelExiter");
        if (exitCallBack != null) {
            exitCallBack.onNoChannelExiter();
        }
    }
}
