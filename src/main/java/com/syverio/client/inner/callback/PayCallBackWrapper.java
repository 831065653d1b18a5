/*
 * Decorator over the game's PayCallBack. Each of the five pay events goes through ready(), which
 * logs it with its PayInfo and PayResult, and is forwarded only when a target was given.
 */
package com.syverio.client.inner.callback;

import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.XGLog;

/**
 * Forwards every pay event to the game's PayCallBack, logging each.
 */
public class PayCallBackWrapper implements PayCallBack {
    private final PayCallBack payCallBack;

    public PayCallBackWrapper(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    /**
     * Logs before the null check, so an event is recorded even with no target. String
     * concatenation prints "null" for a null payInfo or result, so logging never throws on those.
     */
    private boolean ready(String event, PayInfo payInfo, PayResult result) {
        XGLog.i(event + " payInfo=" + payInfo + ", result=" + result);
        return payCallBack != null;
    }

    @Override
    public void onPaySuccess(PayInfo payInfo, PayResult result) {
        // With a null payCallBack, this logs "onPaySuccess payInfo=..., result=..." and returns
        // without forwarding.
        if (ready("onPaySuccess", payInfo, result)) {
            payCallBack.onPaySuccess(payInfo, result);
        }
    }

    @Override
    public void onPayCancel(PayInfo payInfo, PayResult result) {
        if (ready("onPayCancel", payInfo, result)) {
            payCallBack.onPayCancel(payInfo, result);
        }
    }

    @Override
    public void onPayFail(PayInfo payInfo, PayResult result) {
        if (ready("onPayFail", payInfo, result)) {
            payCallBack.onPayFail(payInfo, result);
        }
    }

    @Override
    public void onPayProgress(PayInfo payInfo, PayResult result) {
        if (ready("onPayProgress", payInfo, result)) {
            payCallBack.onPayProgress(payInfo, result);
        }
    }

    @Override
    public void onPayOthers(PayInfo payInfo, PayResult result) {
        if (ready("onPayOthers", payInfo, result)) {
            payCallBack.onPayOthers(payInfo, result);
        }
    }
}
