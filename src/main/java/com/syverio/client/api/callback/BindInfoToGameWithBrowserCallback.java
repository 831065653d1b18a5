/*
 * Callbacks reporting whether opening the browser for binding info succeeded, or why it failed.
 */
package com.syverio.client.api.callback;

public interface BindInfoToGameWithBrowserCallback {
    void onBindInfoToGameWithBrowserOpenSuccess();
    void onBindInfoToGameWithBrowserOpenFail(int code, String msg);
}
