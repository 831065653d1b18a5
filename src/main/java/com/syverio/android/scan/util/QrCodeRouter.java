/*
 * Each method builds an explicit Intent for one follow-up screen, adds the extras it needs, starts
 * it and then finishes the calling activity. The caller must not go on using that activity after
 * the call.
 */
package com.syverio.android.scan.util;

import android.app.Activity;
import android.content.Intent;

import com.syverio.android.scan.activity.ScanErrorActivity;
import com.syverio.android.scan.activity.ScanTimeOutActivity;
import com.syverio.android.scan.activity.login.ScanLoginSuccessActivity;
import com.syverio.android.scan.activity.pay.ScanPayFailActivity;

/**
 * Opens the screen that follows a scan and closes the one it is called from.
 */
public class QrCodeRouter {

    public static void scanQrCodeTimeOut(Activity activity) {
        activity.startActivity(new Intent(activity, ScanTimeOutActivity.class));
        activity.finish();
    }

    public static void scanQrCodeError(Activity activity) {
        activity.startActivity(new Intent(activity, ScanErrorActivity.class));
        activity.finish();
    }

    /**
     * The login data goes into the extras "qrCode", "channel" and "passportId".
     */
    public static void scanLoginSuccess(Activity activity, String qrCode, String channel, String passportId) {
        Intent intent = new Intent(activity, ScanLoginSuccessActivity.class);
        intent.putExtra("qrCode", qrCode);
        intent.putExtra("channel", channel);
        intent.putExtra("passportId", passportId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The server answer is passed as JSON text in "dataObject", next to its status and message.
     */
    public static void scanPayFail(Activity activity, String dataObject, String status, String statusMsg) {
        Intent intent = new Intent(activity, ScanPayFailActivity.class);
        intent.putExtra("dataObject", dataObject);
        intent.putExtra("status", status);
        intent.putExtra("statusMsg", statusMsg);
        activity.startActivity(intent);
        activity.finish();
    }
}
