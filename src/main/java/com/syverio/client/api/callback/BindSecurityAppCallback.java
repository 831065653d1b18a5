package com.syverio.client.api.callback;

/**
 * One result for the security app binding: code, message and the security token (JSON text).
 */
public interface BindSecurityAppCallback {
    void onGetSecurityTokenFinish(int code, String msg, String securityToken);
}
