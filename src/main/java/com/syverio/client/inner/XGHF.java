package com.syverio.client.inner;

import android.content.Context;

/**
 * The optional HF module, loaded by name by SYVERIOWrapper and told of the application's start.
 */
public abstract class XGHF {
    public abstract void onApplicationAttachBaseContext(Context context);

    public abstract void onApplicationCreate(Context context);
}
