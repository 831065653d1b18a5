/*
 * Declares the account-activity operations. Binding, captcha and gift codes report through the
 * ActivityCallBack passed in, and the three bind-info lookups report through
 * QueryMobileInfoCallBack.
 */
package com.syverio.client.api;

import android.content.Context;

import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.entity.BindMobileInfo;

/**
 * Account activities: mobile binding, gift codes and activity pages.
 */
public interface IActivity {
    void bindMobile(BindMobileInfo bindMobileInfo, String customParams, ActivityCallBack callback);

    void sendCaptcha(BindMobileInfo bindMobileInfo, ActivityCallBack callback);

    /**
     * The three lookups differ only in their key: event params, uid or mobile.
     */
    void getBindInfo(String eventParams, QueryMobileInfoCallBack callback);

    void getBindInfoByUid(String uid, QueryMobileInfoCallBack callback);

    void getBindInfoByMobile(String mobile, QueryMobileInfoCallBack callback);

    void exchangeGiftCode(String uid, String roleId, String zoneId, String serverId, String cdkey, String dispatchUrl,
                          String customData, String userInfoUrl, ActivityCallBack callback);

    /**
     * Opens a page for the given role and server and takes no callback.
     */
    void openWebActivity(Context context, String uid, String activityType, String roleId, String zoneId, String serverId);
}
