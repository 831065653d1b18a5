/*
 * Shows a short toast on the given context; with a null context the message only goes to the
 * warning log.
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context == null) {
            XGLog.w("showToast without context: " + msg);
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
