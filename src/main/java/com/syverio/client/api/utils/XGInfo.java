package com.syverio.client.api.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONObject;

/**
 * SDK settings: the assets file syverio/sdk_config.properties, with the keys that
 * setConfigProperties sets at run time taking precedence; plus the game's package info, the device
 * id and the login result.
 */
public class XGInfo {
    public static final String KEY_APP_ID = "XgAppId";
    public static final String KEY_APP_KEY = "XgAppKey";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_PAY_CHANNEL_ID = "XgPayChannelId";
    public static final String KEY_AD_CHANNEL_ID = "XgAdChannelId";
    public static final String KEY_PLAN_ID = "XgPlanId";
    public static final String KEY_BUILD_NUMBER = "XgBuildNumber";
    public static final String KEY_QRCODE_URL = "XgQrCodeUrl";
    public static final String KEY_CHANNEL_LANGUAGE = "channelLanguage";
    public static final String KEY_LANDSCAPE = "landscape";
    /** Where setXGDeviceId keeps the device id (XGSharePreferenceUtils). */
    public static final String KEY_DEVICE_ID = "xgDeviceId";

    public enum GAME_ENGINE {
        UNITY3D
    }

    private static final Properties sConfig = new Properties();
    /** Kept across loadFromAssertConfig, so a value set before the SDK starts still wins. */
    private static final Map<String, String> sOverrides = new HashMap<>();
    private static GAME_ENGINE sGameEngine;
    private static String sGameVersionName;
    private static String sDeviceId = "";
    private static String sAuthInfo = "";
    private static String sLoginParams;

    /** Reads the settings file from the assets; a missing file leaves no file values. */
    public static synchronized void loadFromAssertConfig(Context context) {
        sConfig.clear();
        String path = SYVERIOConst.SYVERIO_DIR + "/" + SYVERIOConst.SYVERIO_CONFIG;
        try (InputStream in = context.getAssets().open(path)) {
            sConfig.load(in);
            XGLog.i("load config " + path + ", keys: " + sConfig.stringPropertyNames());
        } catch (Exception e) {
            XGLog.e("can not load config " + path, e);
        }
    }

    /**
     * Sets keys from a JSON object, e.g. {"XgQrCodeUrl":"http://127.0.0.1:18080"}; a null value
     * drops the key's run-time value again.
     */
    public static synchronized void setConfigProperties(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (jo.isNull(key)) {
                    sOverrides.remove(key);
                } else {
                    sOverrides.put(key, jo.getString(key));
                }
            }
        } catch (Exception e) {
            XGLog.e("setConfigProperties failed, json = " + json, e);
        }
    }

    /** Null when the key is set nowhere. */
    public static synchronized String getValue(String key) {
        if (sOverrides.containsKey(key)) {
            return sOverrides.get(key);
        }
        return sConfig.getProperty(key);
    }

    public static String getValue(String key, String defaultValue) {
        String value = getValue(key);
        return value == null ? defaultValue : value;
    }

    public static String getXGAppId() {
        return getValue(KEY_APP_ID);
    }

    public static String getXGAppKey() {
        return getValue(KEY_APP_KEY);
    }

    public static String getChannelId() {
        return getValue(KEY_CHANNEL_ID);
    }

    public static String getXgPayChannelId() {
        return getValue(KEY_PAY_CHANNEL_ID);
    }

    public static String getXgAdChannelId() {
        return getValue(KEY_AD_CHANNEL_ID);
    }

    public static String getXGPlanId() {
        return getValue(KEY_PLAN_ID);
    }

    public static String getXGBuildNumber() {
        return getValue(KEY_BUILD_NUMBER);
    }

    public static String getXGQrCodeUrl() {
        return getValue(KEY_QRCODE_URL);
    }

    public static String getChannelLanguage() {
        return getValue(KEY_CHANNEL_LANGUAGE);
    }

    public static boolean isLandspcape() {
        return "true".equalsIgnoreCase(getValue(KEY_LANDSCAPE));
    }

    public static void setGameEngine(GAME_ENGINE gameEngine) {
        sGameEngine = gameEngine;
    }

    public static GAME_ENGINE getGameEngine() {
        return sGameEngine;
    }

    /** Reads the game's version from its package info; a failure is only logged. */
    public static void setGameInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sGameVersionName = info.versionName;
        } catch (Throwable throwable) {
            XGLog.w("can not read package info", throwable);
        }
    }

    public static String getGameVersionName() {
        return sGameVersionName;
    }

    /**
     * Makes the device id on first use and keeps it in the preferences, so it stays the same across
     * launches. Called only once the privacy agreement is given.
     */
    public static void setXGDeviceId(Context context) {
        XGSharePreferenceUtils preferences = XGSharePreferenceUtils.getInstance(context);
        String deviceId = preferences.getStringValue(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.setStringValue(KEY_DEVICE_ID, deviceId);
        }
        sDeviceId = deviceId;
    }

    /** Empty until setXGDeviceId has run. */
    public static String getXGDeviceId() {
        return sDeviceId;
    }

    /** The login result of the last login success (see UserCallBackWrapper), empty before. */
    public static String getAuthInfo() {
        return sAuthInfo;
    }

    public static void setAuthInfo(String authInfo) {
        sAuthInfo = authInfo == null ? "" : authInfo;
    }

    public static void setLoginParams(String loginParams) {
        sLoginParams = loginParams;
    }
}
