/*
 * Returns the device's user-visible Android release string from Build.VERSION.
 */
package com.syverio.client.core.utils;

import android.os.Build;

public final class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * The user-visible Android version, e.g. "15".
     */
    public static String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
