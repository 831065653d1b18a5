/*
 * Keeps one shared instance whose getters read the gid and sid from XGMonitor.getInstance() on
 * every call instead of storing them.
 */
package com.syverio.client.api;

import com.syverio.client.core.report.XGMonitor;

/**
 * The ids the channel core reports with.
 */
public class SYVERIOChannelCoreMethodReflector {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final SYVERIOChannelCoreMethodReflector sInstance = new SYVERIOChannelCoreMethodReflector();

    public static SYVERIOChannelCoreMethodReflector getInstance() {
        return sInstance;
    }

    public String getGid() {
        return XGMonitor.getInstance().getGid();
    }

    public String getSid() {
        return XGMonitor.getInstance().getSid();
    }
}
