/*
 * Three overloads fill in defaults (no title, not cancelable), and each reaches the four-argument
 * showProgressDialog, which replaces the current dialog; closeProgressDialog dismisses it.
 */
package com.syverio.android.scan.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Keeps one dialog in a static field; each show first closes the one shown before.
 */
public class ProgressDialogUtils {

    /**
     * Holds an Activity-bound dialog between calls; the field is not cleared after dismissal.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity, String message) {
        showProgressDialog(activity, message,false);
    }

    public static void showProgressDialog(Activity activity, String message,Boolean cancelable) {
        showProgressDialog(activity,null,message,cancelable);
    }

    public static void showProgressDialog(Activity activity, String title,String message) {
        showProgressDialog(activity, title, message,false);
    }

    public static void showProgressDialog(Activity activity, String title, String message, Boolean cancelable) {
        // Closing first keeps two dialogs from stacking when show is called again.
        closeProgressDialog();
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        if(title != null){
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(message);
        // cancelable is a Boolean that is unboxed here, so passing null throws.
        progressDialog.setCancelable(cancelable);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void closeProgressDialog() {
        try {
            // Does nothing when there is no dialog or it was already dismissed; any exception from
            // dismiss is caught and printed.
            if (progressDialog != null && progressDialog.isShowing() && progressDialog.getWindow() != null) {
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
