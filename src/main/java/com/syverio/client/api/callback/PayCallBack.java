package com.syverio.client.api.callback;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;

/**
 * Outcome of a payment; each event carries the order that was paid and its result.
 */
public interface PayCallBack {
    void onPaySuccess(PayInfo payInfo, PayResult result);

    void onPayCancel(PayInfo payInfo, PayResult result);

    void onPayFail(PayInfo payInfo, PayResult result);

    void onPayProgress(PayInfo payInfo, PayResult result);

    void onPayOthers(PayInfo payInfo, PayResult result);
}
