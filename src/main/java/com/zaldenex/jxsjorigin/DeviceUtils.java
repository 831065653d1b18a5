/*
 * Android helpers called with an Activity, logging under the tag "Unity". The permission methods
 * return 1, 0 or -1 from three inputs: the PackageManager grant check,
 * shouldShowRequestPermissionRationale, and a per-permission flag in the "Permission" shared
 * preferences. The flag reads true until setPermissionRequireFirstTime clears it. The
 * getPermissionStateFor... methods and the request... methods call requestPermissions with request
 * code 1 for every permission. Other methods read or set the window's screen brightness, check
 * whether notifications are enabled, and open the system settings pages.
 */
package com.zaldenex.jxsjorigin;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtils {
    /**
     * 判断有没有相机权限
     * @param activity
     * @return
     * -1:不允许获取权限，点击应用进入应用权限设置界面
     *  1:运行获取权限
     *  0：不允许获取权限
     */
    public static int getCameraPermissionState(Activity activity){
        if(activity.getPackageManager().checkPermission("android.permission.CAMERA",activity.getPackageName()) == PackageManager.PERMISSION_GRANTED){
            return 1;
        }else{
            // Below API 23 a denied check still returns 1, because there is no runtime prompt to
            // show.
            if(Build.VERSION.SDK_INT >= 23){
                if(activity.shouldShowRequestPermissionRationale("android.permission.CAMERA")){
                    return 0;
                }
                // No method in this class writes the camera key, so from this class alone it keeps
                // its default of true and this branch returns 0.
                if(getPermissionRequireFirstTime(activity, "android.permission.CAMERA")){
                    return 0;
                }else{
                    return -1;
                }
            }else{
                return 1;
            }
        }
    }

    /**
     * Uses the same 1/0/-1 decision as getCameraPermissionState, for WRITE_EXTERNAL_STORAGE.
     */
    public static int getExternalWritePermissionState(Activity activity){
        if(activity.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",activity.getPackageName()) == PackageManager.PERMISSION_GRANTED){
            return 1;
        }else{
            if(Build.VERSION.SDK_INT >= 23){
                if(activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")){
                    return 0;
                }
                if(getPermissionRequireFirstTime(activity, "android.permission.WRITE_EXTERNAL_STORAGE")){
                    return 0;
                }else{
                    return -1;
                }
            }else{
                return 1;
            }
        }
    }

    /**
     * Uses the same decision as getCameraPermissionState, for RECORD_AUDIO, but does not prompt or
     * write the flag.
     */
    public static int getMicPermissionState(Activity activity){
        if(activity.getPackageManager().checkPermission("android.permission.RECORD_AUDIO",activity.getPackageName()) == PackageManager.PERMISSION_GRANTED){
            return 1;
        }else{
            if(Build.VERSION.SDK_INT >= 23){
                if(activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")){
                    return 0;
                }
                if(getPermissionRequireFirstTime(activity, "android.permission.RECORD_AUDIO")){
                    return 0;
                }else{
                    return -1;
                }
            }else{
                return 1;
            }
        }
    }

    /**
     * The same "Permission" file, in MODE_PRIVATE, that setPermissionRequireFirstTime
     * writes.
     */
    private static boolean getPermissionRequireFirstTime(Activity activity, String permissionName){
        SharedPreferences permissionPref = activity.getSharedPreferences("Permission", Activity.MODE_PRIVATE);
        // Defaults to true when the key is absent, so a permission never requested through this
        // class counts as first time.
        return permissionPref.getBoolean(permissionName, true);
    }

    /**
     * Same codes as getMicPermissionState, but this method also shows the prompt. For example, on
     * the first call with no grant and no rationale, the flag reads true, is cleared, the prompt
     * is shown, and the method returns 0. If the user then denies with no rationale offered, the
     * next call finds the flag false and returns -1.
     */
    public static int getPermissionStateForMic(Activity activity){
        if(activity.getPackageManager().checkPermission("android.permission.RECORD_AUDIO",activity.getPackageName()) == PackageManager.PERMISSION_GRANTED){
            return 1;
        }else{
            if(Build.VERSION.SDK_INT >= 23){
                if(activity.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")){
                    // A rationale case asks again without touching the flag.
                    activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"},1);
                    return 0;
                }
                if(getPermissionRequireFirstTime(activity, "android.permission.RECORD_AUDIO")){
                    // The flag is cleared before the dialog appears, so later calls treat the
                    // permission as already asked however the dialog ends.
                    setPermissionRequireFirstTime(activity,"android.permission.RECORD_AUDIO");
                    // Request code 1 is shared with the storage request, so the activity's result
                    // callback must tell them apart by the permission names.
                    activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"},1);
                    return 0;
                }else{
                    return -1;
                }
            }else{
                return 1;
            }
        }
    }

    /**
     * Mirrors getPermissionStateForMic for WRITE_EXTERNAL_STORAGE, with the same flag update and
     * request code 1.
     */
    public static int getPermissionStateForWriteStorage(Activity activity){
        if(activity.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",activity.getPackageName()) == PackageManager.PERMISSION_GRANTED){
            return 1;
        }else{
            if(Build.VERSION.SDK_INT >= 23){
                if(activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")){
                    activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1);
                    return 0;
                }
                if(getPermissionRequireFirstTime(activity, "android.permission.WRITE_EXTERNAL_STORAGE")){
                    setPermissionRequireFirstTime(activity,"android.permission.WRITE_EXTERNAL_STORAGE");
                    activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1);
                    return 0;
                }else{
                    return -1;
                }
            }else{
                return 1;
            }
        }
    }

    /**
     * 获取屏幕亮度
     * @param activity
     * @return 屏幕亮度，值0-1
     */
    public static float getScreenBrightness(Activity activity){
        // -1.0f is LayoutParams.BRIGHTNESS_OVERRIDE_NONE, meaning the window follows the system
        // setting. In that case the system's 0–255 value is scaled, so 128 gives about 0.502.
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness == -1.0f) {
            brightness = getSystemBrightness(activity) / 255.0f;
        }
        Log.d("Unity", "获取屏幕亮度 " + brightness);
        return brightness;
    }

    private static int getSystemBrightness(Activity activity) {
        // Falls back to 255 when the setting cannot be read, which makes getScreenBrightness
        // report 1.0.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static boolean hasNotificationPermission(Activity activity) {
        NotificationManager notificationManager = (NotificationManager)activity.getSystemService("notification");
        // API 24 and above ask NotificationManager directly.
        if (Build.VERSION.SDK_INT >= 24) {
            return notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19–23 the hidden OP_POST_NOTIFICATION op is read by reflection and checked
            // with checkOpNoThrow(op, uid, package). Enabled means the result equals MODE_ALLOWED.
            AppOpsManager mAppOps = (AppOpsManager)activity.getSystemService("appops");
            ApplicationInfo appInfo = activity.getApplicationInfo();
            String pkg = activity.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the object passed to get is ignored.
                int value = ((Integer)opPostNotificationValue.get(Integer.class)).intValue();
                return ((Integer)checkOpNoThrowMethod.invoke(mAppOps, new Object[]{Integer.valueOf(value), Integer.valueOf(uid), pkg})).intValue() == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException e) {
                // Every reflection failure, and every API level below 19, reports notifications as
                // enabled.
                return true;
            } catch (NoSuchMethodException e) {
                return true;
            } catch (NoSuchFieldException e) {
                return true;
            } catch (InvocationTargetException e) {
                return true;
            } catch (IllegalAccessException e) {
                return true;
            } catch (RuntimeException e) {
                return true;
            }
        } else {
            return true;
        }
    }
    public static boolean jumpToNotificationSetting(Activity activity){
        Log.d("Unity", "jumpToNotificationSetting " + Build.VERSION.SDK_INT);
        Intent intent = new Intent();
        // API 26 and above pass the package under the platform's EXTRA_APP_PACKAGE key. API 21–25
        // pass it as "app_package" together with "app_uid". Older levels open the app's details
        // page instead.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        // No handler check is made first. If startActivity throws, the exception reaches the
        // caller; otherwise the method always returns true.
        activity.startActivity(intent);
        return true;
    }
    /**
     * 通知用户跳转到权限设置界面
     * @param activity
     */
    public static boolean jumpToPermissionSettingApp(Activity activity){
        Log.d("Unity", "跳转到应用权限设置.");
        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI selects this app's details page in system settings.
        mIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(mIntent);
        return true;
    }

    public static boolean requestExternalWritePermission(Activity activity){
        if(Build.VERSION.SDK_INT >= 23){
            // Asks without reading or writing the "Permission" flag, so the state methods'
            // first-time logic is unaffected. Returns true even below API 23, where nothing is
            // requested.
            activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1);
        }
        return true;
    }
    public static boolean requestMicPermission(Activity activity){
        // Same as requestExternalWritePermission, for RECORD_AUDIO, with request code 1.
        if(Build.VERSION.SDK_INT >= 23){
            activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"},1);
        }
        return true;
    }

    private static void setPermissionRequireFirstTime(Activity activity, String permissionName){
        SharedPreferences mySharedPreferences = activity.getSharedPreferences("Permission", Activity.MODE_PRIVATE);
        SharedPreferences.Editor pref = mySharedPreferences.edit();
        pref.putBoolean(permissionName, false);
        // commit writes synchronously, so the cleared flag is saved before the caller goes on to
        // requestPermissions.
        pref.commit();
    }

    /**
     * 设置屏幕亮度
     * @param activity
     * @param brightness 屏幕亮度，值0-1
     * @return
     */
    public static boolean setScreenBrightness(final Activity activity, final float brightness){
        Log.d("Unity", "设置屏幕亮度 " + brightness);
        // Window attributes are changed on the UI thread, so the change is posted. The method
        // returns true before it is applied when called from another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Values run from 0 to 1; for example 0.5 sets half brightness for this window
                // only. -1 hands control back to the system setting.
                lp.screenBrightness = brightness;
                window.setAttributes(lp);
            }
        });
        return true;
    }
}
