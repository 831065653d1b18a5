/*
 * Result of an IP region query: the region text, or a failure code and message.
 */
package com.syverio.client.api.callback;

public interface GetIPRegionCallback {
    void onGetIPRegionSuccess(String ipRegion);

    void onGetIPRegionFail(int code, String msg);
}
