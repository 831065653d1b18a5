/*
 * Reads and writes long and string values in the SDK's private preferences file. Each getInstance
 * call builds a new wrapper over the application context's preferences, so instances keep no state
 * of their own and can be made freely.
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class XGSharePreferenceUtils {
    private static final String PREFERENCES_NAME = "syverio_preferences";
    private final SharedPreferences preferences;

    private XGSharePreferenceUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static XGSharePreferenceUtils getInstance(Context context) {
        return new XGSharePreferenceUtils(context);
    }

    /** 0 when the key is not set. */
    public long getLongValue(String key) {
        return preferences.getLong(key, 0L);
    }

    public void setLongValue(String key, long value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value through the same SharedPreferences object.
        preferences.edit().putLong(key, value).apply();
    }

    /** Empty when the key is not set. */
    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
