/*
 * Robolectric tests that drive the SDK facade the way a game would: before each test the recorder
 * is cleared, the settings point at the test channel, the application is started through
 * SYVERIOWrapper, and one created activity is handed to the facade's onCreate. Results are read in
 * three places: the test channel's events list, the WhaleSDK recorder's calls and their fields,
 * and Robolectric shadows for permission requests, started activities and toasts. The facade,
 * WhaleSDK, XGInfo settings and SDKFactory's loaded list are static and outlive a test, so setup
 * clears the recorder and teardown drops the overrides and removes test channels. Callbacks append
 * to `heard` in firing order, and assertions compare it with exact sequences.
 */
package com.syverio.client.api;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;

import com.seasun.data.client.whalesdk.impl.WhaleSDK;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.callback.PermissionCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.facadetest.impl.XGChannelImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The facade as a game drives it: SYVERIOWrapper starts the application, SYVERIO the rest. The
 * settings' channel id "facadetest" makes SDKFactory load the test channel
 * com.syverio.client.facadetest.impl.XGChannelImpl.
 */
@RunWith(RobolectricTestRunner.class)
public class SYVERIOFacadeTest {
    private final SYVERIO sdk = SYVERIO.getInstance();
    /**
     * JUnit 4 makes a new test instance per test method, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;
    private Activity activity;
    /**
     * Cast to the test channel so tests can read the events it recorded and the user callback it
     * was given.
     */
    private XGChannelImpl channel;

    @Before
    public void startGame() {
        app = RuntimeEnvironment.getApplication();
        // Cleared first so records from an earlier test cannot satisfy whale("init") or shift the
        // indexes in calls().
        WhaleSDK.instance().clear();
        // Set before startApplication, because loading the channel named by the settings happens
        // during application start; with any other id the cast below would fail.
        XGInfo.setConfigProperties("{\"channelId\":\"facadetest\"}");
        startApplication();
        channel = (XGChannelImpl) SDKFactory.getLoginChannel();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first test expects both "onCreate" and "onCreate(bundle)" in the channel's events
        // after this single call, even though the bundle passed is null.
        sdk.onCreate(activity, null);
    }

    @After
    public void dropOverridesAndTestChannels() {
        // Writing JSON null for a key drops its run-time override, as
        // runTimeSettingsWinOverTheFileUntilDropped shows by falling back to the file value.
        XGInfo.setConfigProperties("{\"channelId\":null,\"weiboappkey\":null}");
        // SDKFactory never forgets a channel: later tests in this JVM should not meet the test ones.
        SDKFactory.getSDKs().removeIf(loaded -> loaded instanceof XGChannelImpl);
    }

    private void startApplication() {
        SYVERIOWrapper wrapper = new SYVERIOWrapper();
        // Attach comes before create, matching Android's order; the first test expects "attach"
        // ahead of "applicationCreate" in the channel's events.
        wrapper.onApplicationAttachBaseContext(app);
        wrapper.onApplicationCreate(app);
    }

    /**
     * When a name was recorded more than once, the analytics test expects whale("onEvent") to give
     * the second event (e2) while calls().get(1) is the first (e1), so find returns the latest
     * record.
     */
    private Map<String, Object> whale(String name) {
        return WhaleSDK.instance().find(name).fields;
    }

    @Test
    public void applicationStartLoadsSettingsChannelAndAnalyticsOnTheMainProcessOnly() {
        // "1001" is the app id from the settings file; the run-time override test falls back to
        // the same value.
        assertEquals("1001", sdk.getXGAppId());
        assertEquals(asList("attach", "applicationCreate", "onCreate", "onCreate(bundle)"), channel.events);
        assertNotNull(channel.userCallBack());
        assertEquals(app.getPackageName(), whale("init").get("packageName"));

        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Makes the current pid look like the package's ":push" process, so the second application
        // start below runs as a secondary process.
        shadowOf(activityManager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null)));
        // Cleared so that any analytics call made by the second start would show up in calls().
        WhaleSDK.instance().clear();
        int channels = SDKFactory.getSDKs().size();
        startApplication();
        // Equal counts and an empty call list mean the start outside the main process loaded no
        // channel and reported nothing.
        assertEquals(channels, SDKFactory.getSDKs().size());
        assertTrue(WhaleSDK.instance().calls().isEmpty());
    }

    @Test
    public void activityLifecycleReachesTheChannel() {
        // Drops the events recorded during setup so the list holds only the calls made below.
        channel.events.clear();
        Intent intent = new Intent();
        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onRestart(activity);
        sdk.onNewIntent(activity, intent);
        sdk.onActivityResult(activity, 1, Activity.RESULT_OK, intent);
        sdk.onActivityResultWithPropagationStopRet(activity, 1, Activity.RESULT_OK, intent);
        sdk.onSaveInstanceState(activity, new Bundle());
        sdk.onConfigurationChanged(activity, new Configuration());
        sdk.onBackPressed(activity);
        sdk.onKeyDown(activity, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        sdk.onDestroy(activity);
        // One entry per facade call, in call order; onActivityResultWithPropagationStopRet is its
        // own entry, not a second onActivityResult.
        assertEquals(asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent", "onActivityResult",
                "onActivityResultWithPropagationStopRet", "onSaveInstanceState", "onConfigurationChanged",
                "onBackPressed", "onKeyDown", "onDestroy"), channel.events);
        // Of these lifecycle calls, only resume and pause are also checked on the analytics side,
        // each carrying the activity.
        assertTrue(whale("onResume").get("activity") != null && whale("onPause").get("activity") != null);
    }

    @Test
    public void analyticsReachTheAnalyticsSdk() throws Exception {
        // Cleared so addCommonAttribute is index 0 and the first onEvent is index 1, which the
        // lookup at calls().get(1) depends on.
        WhaleSDK.instance().clear();
        sdk.addCommonAttribute("server", "s1");
        sdk.onEvent("e1", "cat1", 7, new JSONObject("{\"k\":1}"));
        // Recorded under the same name "onEvent", which is why the expected list holds it twice.
        sdk.onEventSync("e2", "cat2", null);
        sdk.onMissionBegin("m1", "first", 2, 300);
        sdk.onMissionSuccess("m1", "first", 2, 300);
        sdk.onMissionFail("m2", "second", 1, 300);
        // Several facade names differ from the recorded ones: purchase becomes
        // onVirtualCurrencyGainForPurchased, reward becomes onVirtualCurrencyGain, onSelectProduct
        // becomes onBtSelectProduct, and setPingServer becomes ping.
        sdk.onVirtualCurrencyPurchase(60, "gold", 160, "t1");
        sdk.onVirtualCurrencyReward(5, "gold", 165, "quest", "daily", "o1");
        sdk.onVirtualCurrencyConsume(10, "gold", 165, "sword", 1, "weapon");
        sdk.onPublicFunCodeUse("c1", "n1", "d1", "b1");
        sdk.onPrivateFunCodeUse("c2", "n2", "d2", "b2");
        sdk.onOpenAnnouncement();
        sdk.onCloseAnnouncement();
        sdk.onGameLoadConfig();
        sdk.onGameLoadResource();
        sdk.onNewUserMission();
        sdk.onSelectProduct("p1");
        sdk.onGameCreateOrderResult("o2", "p1", "6.00", "CNY", "gems");
        PayInfo payInfo = new PayInfo();
        payInfo.setGameTradeNo("g1");
        payInfo.setPayAmount(600);
        sdk.onPayFinish(payInfo);
        PushInfo pushInfo = new PushInfo();
        pushInfo.setTitle("hello");
        sdk.onPushMessage(pushInfo);
        sdk.setPingServer("127.0.0.1");

        List<String> names = new ArrayList<>();
        for (WhaleSDK.Record record : WhaleSDK.instance().calls()) {
            names.add(record.name);
        }
        assertEquals(asList("addCommonAttribute", "onEvent", "onEvent", "onMissionBegin", "onMissionSuccess",
                "onMissionFail", "onVirtualCurrencyGainForPurchased", "onVirtualCurrencyGain",
                "onVirtualCurrencyConsume", "onPublicFunCodeUse", "onPrivateFunCodeUse", "onOpenAnnouncement",
                "onCloseAnnouncement", "onGameLoadConfig", "onGameLoadResource", "onNewUserMission",
                "onBtSelectProduct", "onBtGameCreateOrderResult", "onPayFinish", "onPushMessage", "ping"), names);
        Map<String, Object> event = WhaleSDK.instance().calls().get(1).fields;
        assertEquals(asList("e1", "cat1", 7, "{\"k\":1}"), asList(event.get("eventId"), event.get("eventCategory"),
                event.get("value"), event.get("params")));
        // The attribute added before the event is carried in the event's commonAttributes map.
        assertEquals("s1", ((Map<?, ?>) event.get("commonAttributes")).get("server"));
        assertEquals(asList("e2", "cat2"), asList(whale("onEvent").get("eventId"), whale("onEvent").get("eventCategory")));
        // Compares values by position, so it relies on the record's map keeping the order in which
        // fields were stored.
        assertEquals(asList("m2", "second", 1, 300), asList(whale("onMissionFail").values().toArray()));
        Map<String, Object> consume = whale("onVirtualCurrencyConsume");
        // The call passed 10, gold, 165, sword, 1, weapon; the record holds an empty string in
        // second place and the count 1 ahead of "sword".
        assertEquals(asList(10, "", "gold", 165, 1, "sword", "weapon"), asList(consume.values().toArray()));
        assertEquals("o1", whale("onVirtualCurrencyGain").get("orderId"));
        assertEquals("6.00", whale("onBtGameCreateOrderResult").get("price"));
        assertEquals(asList("g1", 600), asList(whale("onPayFinish").get("gameTradeNo"), whale("onPayFinish").get("payAmount")));
        assertEquals("hello", whale("onPushMessage").get("title"));
        assertEquals("127.0.0.1", whale("ping").get("serverHost"));
    }

    @Test
    public void permissionsGrantedDeniedAndHeldBackWithinTwoDays() {
        sdk.setPermissionCallBack(new PermissionCallBack() {
            @Override
            public void onRequestPermissionSuccess(String permissionName) {
                heard.add("granted " + permissionName);
            }

            @Override
            public void onRequestPermissionFail(int code, String permissionName) {
                heard.add(code + " " + permissionName);
            }
        });
        // CAMERA is already granted and RECORD_AUDIO is not, so only RECORD_AUDIO should reach the
        // system dialog while CAMERA is reported as granted at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        sdk.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(IXGSDK.REQUEST_PERMISSION_CODE, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // Feeding back a denial makes the callback report code 1600 for RECORD_AUDIO.
        sdk.onRequestPermissionsResult(activity, asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Asking again right after a denial shows no new system request, since the last request is
        // still the same object, and the callback reports 1700 instead.
        sdk.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(asList("granted " + Manifest.permission.CAMERA, "1600 " + Manifest.permission.RECORD_AUDIO,
                "1700 " + Manifest.permission.RECORD_AUDIO), heard);

        // Without a permission callback the results are dropped.
        sdk.setPermissionCallBack(null);
        sdk.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
        // Still three entries: the second round reached no callback.
        assertEquals(3, heard.size());
    }

    @Test
    public void headsetAvailabilityAndPlugBroadcast() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // No output devices gives false; one wired headset gives true.
        shadowOf(audioManager).setOutputDevices(Collections.emptyList());
        assertFalse(sdk.headsetAvailable());
        shadowOf(audioManager).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        assertTrue(sdk.headsetAvailable());

        sdk.setHeadsetCallback(available -> heard.add("headset " + available));
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        // Robolectric queues broadcasts on the main looper, so without idling here the headset
        // callback would not have run and `heard` would be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("headset true", "headset false"), heard);
    }

    @Test
    public void pushMessagesReachTheGameAndPushFunctionsAnswerWithoutPushModule() {
        // Before the game sets its message callback, a custom action is dropped.
        sdk.setXGMessageCallBack(null);
        // Nothing is added to `heard` for this call, since the expected list starts with "message
        // m".
        sdk.dealWithCustomActions("launchApp", "early");
        sdk.setXGMessageCallBack(new MessageCallBack() {
            public void openUrl(String url) { heard.add("openUrl " + url); }
            public void launchApp(String info) { heard.add("launchApp " + info); }
            public void openActivity(String code) { heard.add("openActivity " + code); }
            public void dealWithCustomAction(String action) { heard.add("customAction " + action); }
            public void dealWithCustomMessage(String message) { heard.add("message " + message); }
            public void dealWithDeviceToken(String token) { heard.add("token " + token); }
            public void dealWithNotificationMessage(String message) { heard.add("notification " + message); }
        });
        sdk.dealWithCustomMessage("m");
        sdk.dealWithDeviceToken("t");
        sdk.dealWithNotificationMessage("n");
        // The action name selects the callback method: launchApp, openUrl and openActivity go to
        // the matching methods, and "dealWithCustomAction" goes to dealWithCustomAction.
        sdk.dealWithCustomActions("launchApp", "a");
        sdk.dealWithCustomActions("openUrl", "u");
        sdk.dealWithCustomActions("openActivity", "x");
        sdk.dealWithCustomActions("dealWithCustomAction", "c");
        assertEquals(asList("message m", "token t", "notification n", "launchApp a", "openUrl u", "openActivity x",
                "customAction c"), heard);
        // With no push module, tag and alias calls return false and the token and tag list are
        // null.
        assertFalse(sdk.addTag(new String[]{"vip"}) || sdk.addAlias("a", "t") || sdk.removeAlias("a", "t"));
        assertNull(sdk.getToken());
        assertNull(sdk.listTag());
    }

    @Test
    public void infoAfterPrivacyAgreement() {
        XGSharePreferenceUtils preferences = XGSharePreferenceUtils.getInstance(app);
        // Stores an agreement time of now, then restarts the application so the start reads it.
        preferences.setLongValue(IXGSDK.AGREE_XG_PRIVACY_TIME, System.currentTimeMillis());
        String sid = sdk.getSid();
        startApplication();
        // Each application start produces a new sid.
        assertNotEquals(sid, sdk.getSid());
        assertFalse(preferences.getStringValue(XGInfo.KEY_DEVICE_ID).isEmpty());
        assertEquals(preferences.getStringValue(XGInfo.KEY_DEVICE_ID), sdk.getDeviceId());
        assertEquals(true, whale("setAgreePrivacyAgreement").get("agree"));
        // The gid matches the value stored under "XGMonitorGUID".
        assertEquals(preferences.getStringValue("XGMonitorGUID"), sdk.getGid());
        assertFalse(sdk.getGid().isEmpty());
        assertTrue(sdk.hasPackedChannel());
        sdk.setConfigProperties("{\"channelId\":\"xgtest\"}");
        // Switching the channel id away from the loaded test channel turns hasPackedChannel false.
        assertFalse(sdk.hasPackedChannel());

        // An empty method name throws, while an unknown name returns null.
        assertThrows(IllegalArgumentException.class, () -> sdk.callXGMethod("", null, null, null));
        assertNull(sdk.callXGMethod("unknownMethod", null, null, null));
    }

    @Test
    public void followWeiboAndOpenSystemSettingsStartTheirIntents() {
        sdk.setConfigProperties("{\"weiboappkey\":\"wk\"}");
        sdk.followWeibo("42");
        // The app key "wk" appears in both lfid and launchid as OP_wk, and the uid is the argument
        // 42.
        assertEquals("sinaweibo://userinfo?luicode=10000360&lfid=OP_wk&uid=42&launchid=10000360-OP_wk",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // An empty argument opens this package's application details settings.
        sdk.openSystemSettings("");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // From here startActivity fails for intents that resolve to no activity, so followWeibo
        // falls back to showing the not-installed toast.
        shadowOf(app).checkActivities(true);
        sdk.followWeibo("42");
        assertEquals("未安装微博客户端，请安装后重试", ShadowToast.getTextOfLatestToast());
        // Without the web activity module nothing is started.
        sdk.openWebActivity(activity, "u1", "sign", "r1", "z1", "s1");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void runTimeSettingsWinOverTheFileUntilDropped() {
        XGInfo.setConfigProperties("{\"XgAppId\":\"2002\",\"extraKey\":5}");
        // Reloading the file does not undo run-time overrides; the numeric 5 is read back as the
        // string "5".
        XGInfo.loadFromAssertConfig(app);
        assertEquals(asList("2002", "5"), asList(XGInfo.getXGAppId(), XGInfo.getValue("extraKey")));
        XGInfo.setConfigProperties("{\"XgAppId\":null,\"extraKey\":null}");
        // With overrides dropped, the file's app id returns and a missing key yields the given
        // default.
        assertEquals(asList("1001", "none"), asList(XGInfo.getXGAppId(), XGInfo.getValue("extraKey", "none")));
    }

    @Test
    public void channelOpenCallsUnsupportedCallsAndLoginResult() {
        // The channel answers testEcho directly and returns "echo 5"; its callback is not called,
        // since `heard` ends up with only the testMissing entry.
        assertEquals("echo 5", sdk.callXGMethod("testEcho", 5, (code, msg, result) -> heard.add("generic"), ""));
        // A method the channel lacks returns null and calls back with code -1 and a message naming
        // the method and the channel.
        assertNull(sdk.callXGMethod("testMissing", null, (code, msg, result) -> heard.add(code + " " + msg + " " + result), ""));
        assertEquals(asList("-1 testMissing not supported by channel facadetest"), heard);

        heard.clear();
        sdk.exit(activity, new ExitCallBack() {
            public void doExit() { heard.add("doExit"); }
            public void onNoChannelExiter() { heard.add("noChannelExiter"); }
        }, "");
        // The test channel has no exit dialog of its own, so the facade reports onNoChannelExiter.
        assertTrue(heard.contains("noChannelExiter"));

        sdk.setUserCallBack(new UserCallBack() {
            public void onInitSuccess(int code, String msg, String result) { }
            public void onInitFail(int code, String msg, String result) { }
            public void onLoginSuccess(int code, String result) { heard.add("login " + result); }
            public void onLoginFail(int code, String msg, String result) { }
            public void onLoginCancel(int code, String msg) { }
            public void onLogoutFinish(int code, String msg) { }
            public void onActivationSuccess(int code, String result) { }
            public void onActivationFail(int code, String msg, String result) { }
        });
        // Login with "s9" reports success with a JSON result holding the channel id and that sid,
        // and stores the same string as the auth info.
        sdk.login(activity, "s9");
        String loginResult = "{\"channelId\":\"facadetest\",\"sid\":\"s9\"}";
        assertTrue(heard.contains("login " + loginResult));
        assertEquals(loginResult, XGInfo.getAuthInfo());
    }
}
