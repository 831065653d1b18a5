/*
 * Logging front end. Each call writes the message locally, through the IXGLog service once init
 * has succeeded or through android.util.Log before that. It then forwards a "syverio: "-prefixed
 * copy to the GPM service with a numeric level, a key/value string and a module name. Failures
 * while looking up or calling either service are swallowed, so logging never throws to the caller.
 * The one-argument overloads pass null key/values and the default module "xg.log".
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.util.Log;

import com.syverio.client.api.IXGLog;
import com.syverio.client.api.SDKFactory;

/**
 * 日志接口，包含带GPM日志
 */

public class XGLog {
    /**
     * Numeric severities handed to GPM. A higher number is more severe, from trace at 20 up to
     * fatal at 70.
     */
    public static final int LEVEL_TRACE = 20;
    public static final int LEVEL_DEBUG = 30;
    public static final int LEVEL_INFO = 40;
    public static final int LEVEL_EVENT = 41;
    public static final int LEVEL_WARN = 50;
    public static final int LEVEL_ERROR = 60;
    public static final int LEVEL_FATAL = 70;
    public static final int EVENT_INFO = 240;
    public static final int EVENT_ERROR = 260;

    private static final String SYVERIO_MOD = "xg.log";
    public static final String XG_LOG_TAG = "syverio";
    /**
     * Set by init even when the service's own init then throws. The initSuccess flag, not a null
     * check on this field, decides which local sink is used.
     */
    private static IXGLog logService = null;
    /**
     * Becomes true only after SDKFactory returned a service and its init returned normally. Until
     * then, every call goes to android.util.Log.
     */
    private static boolean initSuccess = false;

    /**
     * Any Throwable from the lookup or from init is ignored, which leaves initSuccess false and
     * logging on the fallback path.
     */
    public static void init(Context context) {
        try {
            logService = SDKFactory.getXgLog();
            if (logService != null) {
                logService.init(context);
                initSuccess = true;
            }
        } catch (Throwable ignored) {
        }
    }

    public static void v(String log) {
        v(log, null, SYVERIO_MOD);
    }

    /**
     * Once the service is up, verbose text goes to its d method, while GPM still receives it at
     * LEVEL_TRACE.
     */
    public static void v(String log, String kvs, String mod) {
        if (initSuccess) {
            logService.d(XG_LOG_TAG, log);
        } else {
            Log.v(XG_LOG_TAG, log);
        }
        // GPM always gets the tag-prefixed text, e.g. "syverio: hello", whichever local sink was
        // used.
        logToGpm(String.format("%s: %s", XG_LOG_TAG, log), LEVEL_TRACE, kvs, mod);
    }

    public static void d(String log) {
        d(log, null, SYVERIO_MOD);
    }

    public static void d(String log, String kvs, String mod) {
        if (initSuccess) {
            logService.d(XG_LOG_TAG, log);
        } else {
            Log.d(XG_LOG_TAG, log);
        }
        logToGpm(String.format("%s: %s", XG_LOG_TAG, log), LEVEL_DEBUG, kvs, mod);
    }

    public static void i(String log) {
        i(log, null, SYVERIO_MOD);
    }

    public static void i(String log, String kvs, String mod) {
        if (initSuccess) {
            logService.i(XG_LOG_TAG, log);
        } else {
            Log.i(XG_LOG_TAG, log);
        }
        logToGpm(String.format("%s: %s", XG_LOG_TAG, log), LEVEL_INFO, kvs, mod);
    }

    public static void w(String log) {
        w(log, null, SYVERIO_MOD);
    }

    public static void w(String log, String kvs, String mod) {
        if (initSuccess) {
            logService.w(XG_LOG_TAG, log);
        } else {
            Log.w(XG_LOG_TAG, log);
        }
        logToGpm(String.format("%s: %s", XG_LOG_TAG, log), LEVEL_WARN, kvs, mod);
    }

    public static void w(String log, Throwable throwable) {
        w(log, throwable, null, SYVERIO_MOD);
    }

    /**
     * The stack trace is appended to the message text itself, so the service path and GPM both
     * receive it. The android.util.Log path is also given the throwable.
     */
    public static void w(String log, Throwable throwable, String kvs, String mod) {
        if (null != throwable) {
            log += "  " + Log.getStackTraceString(throwable);
        }
        if (initSuccess) {
            logService.w(XG_LOG_TAG, log);
        } else {
            Log.w(XG_LOG_TAG, log, throwable);
        }

        logToGpm(String.format("%s: %s", XG_LOG_TAG, log), LEVEL_WARN, kvs, mod);
    }

    public static void e(String log) {
        e(log, null, SYVERIO_MOD);
    }

    public static void e(String log, String kvs, String mod) {
        if (initSuccess) {
            logService.e(XG_LOG_TAG, log);
        } else {
            Log.e(XG_LOG_TAG, log);
        }

        logToGpm(String.format("%s: %s", XG_LOG_TAG, log), LEVEL_ERROR, kvs, mod);
    }

    public static void e(String log, Throwable throwable) {
        e(log, throwable, null, SYVERIO_MOD);
    }

    public static void e(String log, Throwable throwable, String kvs, String mod) {
        if (null != throwable) {
            log += "  " + Log.getStackTraceString(throwable);
        }
        if (initSuccess) {
            logService.e(XG_LOG_TAG, log);
        } else {
            Log.e(XG_LOG_TAG, log, throwable);
        }

        logToGpm(String.format("%s: %s", XG_LOG_TAG, log), LEVEL_ERROR, kvs, mod);
    }

    /**
     * Returns silently when getGpm() yields null or anything throws. Callers therefore lose the
     * GPM copy with no signal.
     */
    public static void logToGpm(String log, int level, String kvs ,String mod) {
        try {
            if (null != SDKFactory.getGpm()) {
                SDKFactory.getGpm().logToGpm(log, level, kvs, mod);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 0 when no GPM service exists or the call throws.
     */
    public static int getGmpLogLevel() {
        try {
            if (null != SDKFactory.getGpm()) {
                return SDKFactory.getGpm().getLogLevel();
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }
}
