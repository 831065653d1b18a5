package com.syverio.client.api;

import android.content.Context;
import android.util.Log;

import com.syverio.client.inner.XGHF;

/**
 * Reaches SYVERIO only through reflection, so this class needs no compile-time link to it; failures
 * are printed, not thrown.
 */
public class SYVERIOWrapper {
    private XGHF hf;

    private void initXGHF(Context context) {
        try {
            // HF is optional; when it cannot be loaded the failure is logged and hf stays null.
            hf = (XGHF) context.getClassLoader().loadClass("com.syverio.hf.XGHFImpl").newInstance();
            if (null != hf) {
                hf.onApplicationAttachBaseContext(context);
            }
        } catch (Throwable throwable) {
            Log.i("syverio", "HF service is not enabled, msg: " + throwable.getMessage());
        }
    }

    private Class<?> syverioClass;
    private Object syverio;

    public void onApplicationAttachBaseContext(Context context) {
        // HF is attached before SYVERIO, while onApplicationCreate runs them in the reverse order.
        initXGHF(context);
        try {
            // SYVERIO is loaded with the thread's context loader, HF with the context's own loader.
            syverioClass = Thread.currentThread().getContextClassLoader().loadClass("com.syverio.client.api.SYVERIO");
            syverio = syverioClass.getMethod("getInstance").invoke(null);
            syverioClass.getMethod("onApplicationAttachBaseContext", Context.class).invoke(syverio, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onApplicationCreate(Context context) {
        try {
            syverioClass.getMethod("onApplicationCreate", Context.class).invoke(syverio, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Each call has its own try block, so HF's onApplicationCreate runs even if SYVERIO
            // throws.
            hf.onApplicationCreate(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onTerminate() {
        try {
            // Depends on onApplicationAttachBaseContext having set syverioClass; otherwise the
            // exception is caught and printed.
            syverioClass.getMethod("onApplicationTerminate", Context.class)
                    .invoke(syverio, syverioClass.getMethod("getGameApplication").invoke(syverio));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
