package com.syverio.client.api;

import android.content.Context;

/**
 * The optional log service (loaded by name); XGLog writes through it once its init succeeded.
 */
public interface IXGLog {
    void init(Context context);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
