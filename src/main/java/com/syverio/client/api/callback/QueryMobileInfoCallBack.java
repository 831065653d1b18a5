/*
 * One method per lookup, named after the IActivity lookup it matches, and each one receives that
 * lookup's ResponseInfo.
 */
package com.syverio.client.api.callback;

import com.syverio.client.api.utils.ResponseInfo;

/**
 * Results of the bound-mobile queries.
 */
public interface QueryMobileInfoCallBack {
    void onGetBindInfo(ResponseInfo responseInfo);

    void onGetBindInfoByUid(ResponseInfo responseInfo);

    void onGetBindInfoByMobile(ResponseInfo responseInfo);
}
