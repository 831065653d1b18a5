package com.syverio.client.api.callback;

/**
 * Share results as strings; success and cancel both carry the share data.
 */
public interface ShareCallBackV2 {

    /**
     * 分享成功
     * @param jsonData 分享信息
     */
    void onShareV2Success(String jsonData);
    /**
     * 分享失败
     * @param errorInfoStr 错误信息
     */
    void onShareV2Fail(String errorInfoStr);
    /**
     * 取消分享
     * @param jsonData 分享信息
     */
    void onShareV2Cancel(String jsonData);
}
