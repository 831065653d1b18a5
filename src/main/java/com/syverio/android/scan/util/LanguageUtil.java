/*
 * Stores a chosen language string in private shared preferences and turns language tags into
 * Locale objects applied to a Context. A caller saves a tag with saveLanguage, reads it back with
 * getLanguage, converts it with string2Locale and passes the result to attachBaseContext. On
 * Android 7.0 and later, attachBaseContext returns a new Context whose configuration carries that
 * locale. getSystemDefaultLangRegion builds a tag in the same "language-country" form from the JVM
 * default locale.
 */
package com.syverio.android.scan.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.syverio.client.api.utils.XGLog;

import java.util.Locale;

public class LanguageUtil {

    private static final String TAG = "LanguageUtil";

    /**
     * saveLanguage and getLanguage share this file name and key; changing either makes earlier
     * saved values unreadable.
     */
    private static final String SP_NAME = "xg_language_setting";
    private static final String LANGUAGE_KEY = "language";

    public static void saveLanguage(Context context, String language) {

        if (context == null) {
            return;
        }

        // apply writes to disk in the background but updates the in-memory map at once, so a
        // getLanguage call right after already sees the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(LANGUAGE_KEY, language).apply();
    }

    public static String getLanguage(Context context) {

        if (context == null) {
            return "";
        }

        // An empty string means either nothing was saved or the context was null.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(LANGUAGE_KEY, "");
    }

    /**
     * attachBaseContext
     */
    public static Context attachBaseContext(Context context, Locale locale) {
        XGLog.i("attachBaseContext, locale = " + locale);
        // Below API 24 the context is returned unchanged, so the locale is not applied on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, locale);
        }
        return context;
    }

    /**
     * string 转 locale
     */
    public static Locale string2Locale(String s) {
        // s must not be null: equalsIgnoreCase accepts null, but contains below would throw.
        // Script tags become region tags before splitting, so "zh-Hant" ends up as Locale("zh",
        // "HK").
        if ("zh-Hant".equalsIgnoreCase(s)) {
            s = "zh-HK";
        }
        if ("zh-Hans".equalsIgnoreCase(s)) {
            s = "zh-CN";
        }
        String new_language = s;
        String new_country = "";
        // "en-US" gives language "en" and country "US"; "fr" and "fr-" keep "fr" with no country;
        // any parts after the second are dropped.
        if (s.contains("-")) {
            String[] l_array = s.split("-");
            if (l_array.length >= 2) {
                new_language = l_array[0];
                new_country = l_array[1];
            } else {
                new_language = l_array[0];
            }
        }
        XGLog.i("new " + "language = " + new_language + " country = " + new_country);

        return new Locale(new_language, new_country);
    }

    /**
     * Android 7.0 之后需要使用
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);

        // The one-entry LocaleList makes this locale the only preference, in place of the system's
        // list.
        LocaleList localeList = new LocaleList(locale);
        configuration.setLocales(localeList);

        // Only the returned Context is built from this configuration, so callers must use it.
        return context.createConfigurationContext(configuration);
    }

    public static String getSystemDefaultLangRegion(Context context) {
        try {
            // An empty country leaves a trailing dash, e.g. "fr-", which string2Locale reads back
            // as Locale("fr", "").
            return Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "en";
    }
}
