package com.syverio.client.inner;

import android.app.Activity;

import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.entity.ShareInfo;

import java.util.Map;

/**
 * Base of the optional share module (loaded by name, no-argument constructor).
 */
public abstract class XGShare {
    /**
     * @param shareParams the platforms' app ids and keys (wechatappid, weiboappid, weiboappkey,
     *                    weiboscope, weiboredirecturl, qqappid)
     */
    public abstract void xgShareinit(Activity activity, Map<String, String> shareParams);

    public abstract void xgShare(ShareInfo shareInfo, ShareCallBack callBack);

    public abstract void xgShareV2(String shareInfo, ShareCallBack callBack);

    public abstract void openXgShare(Activity activity, ShareInfo shareInfo, ShareCallBack callBack);
}
