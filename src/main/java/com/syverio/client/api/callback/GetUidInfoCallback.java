/*
 * Result of a uid info query: the info text, or a failure code and message.
 */
package com.syverio.client.api.callback;

public interface GetUidInfoCallback {
    void onGetUidInfoSuccess(String uidInfo);

    void onGetUidInfoFail(int code, String msg);
}
