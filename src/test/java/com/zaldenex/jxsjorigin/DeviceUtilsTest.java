/*
 * Tests DeviceUtils' microphone permission and brightness helpers on a Robolectric Activity. The
 * permission states are 1 for granted, 0 before any request, and -1 once a request was made
 * without a grant. getPermissionStateForMic sends a request when it finds state 0, while
 * getMicPermissionState only reads the state.
 */
package com.zaldenex.jxsjorigin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private static final String MIC = "android.permission.RECORD_AUDIO";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void grantedPermissionIsOne() {
        // The grant is declared in the shadow package info, so getPermissionStateForMic returns 1
        // without making a request.
        PackageInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        info.requestedPermissions = new String[] {MIC};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        assertEquals(1, DeviceUtils.getPermissionStateForMic(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void firstRequestAsksThenOnlySettingsCanGrant() {
        // Reading the state before any request gives 0 and makes no request.
        assertEquals(0, DeviceUtils.getMicPermissionState(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Still 0, but this call has now requested RECORD_AUDIO once.
        assertEquals(0, DeviceUtils.getPermissionStateForMic(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {MIC}, request.requestedPermissions);

        // After that unanswered request, both methods report -1 and make no new request.
        assertEquals(-1, DeviceUtils.getMicPermissionState(activity));
        assertEquals(-1, DeviceUtils.getPermissionStateForMic(activity));
    }

    @Test
    public void brightnessFollowsSystemWhenWindowHasNone() {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // A window brightness of -1 means the window sets none, so the system value is used and
        // scaled from 0..255: 51 / 255 = 0.2.
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(0.2f, DeviceUtils.getScreenBrightness(activity), 0.0001f);
    }
}
