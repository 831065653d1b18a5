/*
 * Entry point for GPM logging. init gathers device and app fields into a shared GpmCommonData,
 * starts GpmLogManager and GpmEventManager, and loads the persisted log level. logToGpm filters
 * entries by that level and adds role fields and shared extra params to each one. It routes levels
 * 240 and 260 to the event manager and every other level to the log manager. Nothing is logged
 * until init succeeds, which needs a non-null context and a non-empty XgGpmUrl value.
 */
package com.syverio.gpm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.AndroidUtils;
import com.syverio.client.core.utils.NetworkUtil;
import com.syverio.gpm.bean.GpmCommonData;
import com.syverio.gpm.bean.GpmLogEntry;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * GPM entrance manager
 * init and maintain GpmLogManager/GpmEventManager
 */
public final class GpmManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile GpmManager instance;
    private static final String KEY_MONITOR_GUID = "XGMonitorGUID";
    /**
     * These two level codes route entries to the event table instead of the log table.
     */
    public static final int EVENT_INFO = 240;
    public static final int EVENT_ERROR = 260;
    private Context context;
    private RoleInfo roleInfo;
    private GpmCommonData commonData;
    /**
     * Extra params merged by addCommonParams; each entry gets them serialized into its ext field.
     */
    private final Map<String,String> shareExt = new HashMap<>();
    /**
     * Entries with a level below this are dropped. It is loaded at init and can be raised by
     * server responses.
     */
    private int logLevel = 0;
    private boolean isInit = false;

    private GpmManager() {

    }

    public static GpmManager getInstance() {
        if (instance == null) {
            synchronized (GpmManager.class) {
                if (instance == null) {
                    instance = new GpmManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context == null){
            return;
        }
        try {
            // Without a URL, init returns early and isInit stays false, so every logToGpm call is
            // dropped.
            if (XGInfo.getValue("XgGpmUrl", "").isEmpty()) {
                GpmLog.w("[GPM] The request address of GPM is empty.");
                return;
            }
            this.context = context;
            initCommonData(context);
            // init log manager
            GpmLogManager.getInstance().init(context);
            // The level is read only after the log manager init, from the SharedPreferences value
            // that server responses update.
            logLevel = GpmLogManager.getLogLevel(context);
            // init event manager
            GpmEventManager.getInstance().init(context);
            // This is set last, so a throw in any earlier step leaves logging disabled.
            isInit = true;
        }catch (Throwable ex){
            ex.printStackTrace();
            GpmLog.e("[GPM] init failed, msg = " + ex.getMessage());
        }

    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public GpmCommonData getCommonData() {
        return commonData;
    }


    private void initCommonData(Context context) throws Throwable {
        commonData = new GpmCommonData();
        String sid = XGMonitor.getInstance().getSid();
        // The guid is generated once and persisted, so later inits reuse the same value.
        String guid = XGSharePreferenceUtils.getInstance(context)
                .getStringValue(KEY_MONITOR_GUID);
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            XGSharePreferenceUtils.getInstance(context)
                    .setStringValue(KEY_MONITOR_GUID, guid);
        }
        commonData.setXg_gid(guid);
        commonData.setXg_sid(sid);
        commonData.setXg_deviceOs("Android");
        commonData.setXg_deviceOsVersion(AndroidUtils.getAndroidOSVersion());
        commonData.setXg_deviceBrand(Build.BRAND);
        commonData.setXg_appId(XGInfo.getXGAppId());
        commonData.setXg_deviceId(XGInfo.getXGDeviceId());
        commonData.setXg_channelId(XGInfo.getChannelId());
        commonData.setXg_packId(XGInfo.getXGPlanId());
        commonData.setXg_xgBuildNumber(XGInfo.getXGBuildNumber());
        commonData.setXg_apiVersion("3.3.4");
        commonData.setXg_channelSdkVersion(XGInfo.getValue("sdkVersion",""));
        commonData.setXg_osLanguage(Locale.getDefault().getLanguage());
        commonData.setXg_netEnv(NetworkUtil.getNetworkTypeName(context));
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        commonData.setXg_gameVersion(info.versionName);
    }

    public void logToGpm(String msg, int level, Map<String, String> kvs,String mod) {
        if (!isInit) {
            return;
        }
        //check if level >= logLevel
        if (level < logLevel){
            return;
        }
        //check common data
        try {
            // The sid may be empty at init; it is filled in on the first log call where XGMonitor
            // has one.
            if (TextUtils.isEmpty(commonData.getXg_sid())){
                commonData.setXg_sid(XGMonitor.getInstance().getSid());
            }
            if (kvs == null) {
                kvs = new HashMap<>();
            }
            if (roleInfo != null) {
                // Role keys overwrite same-named caller keys, and the map passed in is modified in
                // place.
                kvs.put("xg_roleid", roleInfo.getRoleId());
                kvs.put("xg_rolename", roleInfo.getRoleName());
                kvs.put("xg_serverid", roleInfo.getServerId());
                kvs.put("xg_zoneid", roleInfo.getZoneId());
                kvs.put("xg_uid", roleInfo.getUid());
            }

            GpmLogEntry gpmLogEntry = new GpmLogEntry();
            gpmLogEntry.setLevel(level);
            gpmLogEntry.setMsg(msg);
            gpmLogEntry.setMod(mod);
            // Milliseconds times 1000 gives a timestamp in microseconds.
            gpmLogEntry.setTs(System.currentTimeMillis() * 1000);
            gpmLogEntry.setKvs(kvs);
            gpmLogEntry.setCommonData(getCommonData());

            //shareExt内容
            if (!shareExt.isEmpty()){
                // shareExt is serialized at log time, so params added later do not change entries
                // already queued.
                String shareExtJson = new Gson().toJson(shareExt);
                gpmLogEntry.setExt(shareExtJson);
            }
            //支持ERROR、INFO events 到一张表
            if (EVENT_INFO == level || EVENT_ERROR == level) {
                GpmEventManager.getInstance().put(gpmLogEntry);
            } else {
                GpmLogManager.getInstance().put(gpmLogEntry);
            }
        }catch (Throwable ex){
            ex.printStackTrace();
            GpmLog.e("[GPM] logToGpm failed, msg = " + ex.getMessage());
        }
    }

    public void addCommonParams(Map<String, String> cm){
        //1, 记录数据到shareExt内
        shareExt.putAll(cm);
        //2, 同步一份数据到XGMonitor内
        if (!shareExt.isEmpty()){
            String shareExtJson = new Gson().toJson(shareExt);
            // The whole merged map is sent each time, not only the newly added keys.
            XGMonitor.getInstance().addCommonAttributes("share_ext", shareExtJson);
            GpmLog.i("[GPM] Sync data to XgMonitor, content: " + shareExtJson);
        }
    }


    /**
     * This returns the live map, so changes made through it affect later entries.
     */
    public Map<String, String> getShareExt() {
        return shareExt;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        // The level is persisted using the context saved by init.
        GpmLogManager.setLogLevel(context, logLevel);
    }
}
