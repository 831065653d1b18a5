package com.syverio.client.api;

import com.syverio.client.api.callback.BindSecurityAppCallback;

/**
 * The optional security-app binding module (loaded by name).
 */
public interface IBindSecurityApp {
    void bind(String type, String extraInfo, BindSecurityAppCallback callback);
}
