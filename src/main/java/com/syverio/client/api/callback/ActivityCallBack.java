package com.syverio.client.api.callback;

import com.syverio.client.api.utils.ResponseInfo;

/**
 * Results of captcha, mobile binding and gift code requests; code "0" is success.
 */
public interface ActivityCallBack {
    void onSendCaptchaFinish(ResponseInfo responseInfo);

    void onBindMobileFinish(ResponseInfo responseInfo);

    void onExchangeGiftCodeFinish(ResponseInfo responseInfo);
}
