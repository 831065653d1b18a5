package com.syverio.client.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Records the SDK's traces: each one JSON line through XGLog with the session id (new each launch),
 * the persistent gid and the common attributes.
 */
public class XGMonitor {
    /** The preferences key of the gid, shared with GpmManager. */
    public static final String KEY_MONITOR_GUID = "XGMonitorGUID";
    private static final XGMonitor sInstance = new XGMonitor();

    private String sid = "";
    private final Map<String, String> commonAttributes = new LinkedHashMap<>();

    private XGMonitor() {
    }

    public static XGMonitor getInstance() {
        return sInstance;
    }

    /** Starts a new session: a new sid. */
    public synchronized void newSession() {
        sid = UUID.randomUUID().toString();
    }

    /** Empty until the first launch's session starts. */
    public synchronized String getSid() {
        return sid;
    }

    /**
     * The gid kept in the game's preferences, made on first use; empty before the application has
     * started.
     */
    public String getGid() {
        Context context = SYVERIO.getInstance().getGameApplication();
        if (context == null) {
            return "";
        }
        XGSharePreferenceUtils preferences = XGSharePreferenceUtils.getInstance(context);
        String gid = preferences.getStringValue(KEY_MONITOR_GUID);
        if (TextUtils.isEmpty(gid)) {
            gid = UUID.randomUUID().toString();
            preferences.setStringValue(KEY_MONITOR_GUID, gid);
        }
        return gid;
    }

    /** Added to every later trace. */
    public synchronized void addCommonAttributes(String key, String value) {
        commonAttributes.put(key, value);
    }

    /**
     * One trace: its name, result ("0" success), message and key/value pairs, e.g.
     * xgTrace("xgBindInfoToGameResult", "0", "", "cost", "12", "tp3type", "1").
     */
    public void xgTrace(String name, String result, String msg, String... keyValues) {
        try {
            JSONObject trace = new JSONObject();
            trace.put("name", name);
            trace.put("result", result);
            trace.put("msg", msg);
            trace.put("sid", getSid());
            trace.put("gid", getGid());
            trace.put("ts", System.currentTimeMillis());
            trace.put("gameVersion", XGInfo.getGameVersionName());
            if (XGInfo.getGameEngine() != null) {
                trace.put("gameEngine", XGInfo.getGameEngine().name());
            }
            synchronized (this) {
                for (Map.Entry<String, String> attribute : commonAttributes.entrySet()) {
                    trace.put(attribute.getKey(), attribute.getValue());
                }
            }
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                trace.put(keyValues[i], keyValues[i + 1]);
            }
            XGLog.i(trace.toString());
        } catch (Throwable throwable) {
            XGLog.w("xgTrace " + name + " failed", throwable);
        }
    }
}
