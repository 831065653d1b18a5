/*
 * Drives a Unity game's calls through SYVERIOUnity3DWrapper against a local BackendServer and the
 * UC channel, then checks the results in three places: the messages UnityPlayer recorded, the
 * WhaleSDK analytics records, and the pay and role data the UC SDK kept. setUp points the order
 * URL at the backend and starts the SDK through the Application and Activity hooks. It then idles
 * the main looper and clears both the Unity messages and the WhaleSDK records, so each test sees
 * only what its own calls produced. The helpers all read those shared recorders, and await polls
 * the main looper until a named Unity message shows up.
 */
package com.syverio.client.api.unity3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import backend.BackendServer;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.seasun.data.client.whalesdk.impl.WhaleSDK;
import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.SYVERIOWrapper;
import com.syverio.adjust.XGAdjust;
import com.syverio.client.api.utils.XGInfo;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowLog;

/** A Unity game's calls through SYVERIOUnity3DWrapper, with UnityPlayer as the Unity engine. */
@RunWith(RobolectricTestRunner.class)
public class Unity3DBridgeTest {
    private BackendServer backend;
    private SYVERIOUnity3DWrapper unity;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(0, BackendServer.DEFAULT_APP_KEY);
        // The backend listens on a free port (port 0 asks for one), and pay orders go to whatever
        // URL it reports; tearDown sets XgOrderUrl back to null.
        XGInfo.setConfigProperties("{\"XgOrderUrl\":\"" + backend.url() + "\"}");
        // The game's Application and Activity start the SDK, which loads the UC channel.
        SDKFactory.getSDKs().clear();
        Application app = RuntimeEnvironment.getApplication();
        SYVERIOWrapper wrapper = new SYVERIOWrapper();
        wrapper.onApplicationAttachBaseContext(app);
        wrapper.onApplicationCreate(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SYVERIO.getInstance().onCreate(game, null);
        // The wrapper needs this activity: the second test nulls it, and after that login, pay and
        // exit only log.
        UnityPlayer.currentActivity = game;
        // Runs the init answers the channel posted to the main looper, so that clearing the
        // messages next drops what init sent and await sees only the test's own messages.
        idle();
        UnityPlayer.clearMessages();
        WhaleSDK.instance().clear();
        unity = SYVERIOUnity3DWrapper.getInstance();
        unity.setCallback();
    }

    @After
    public void tearDown() {
        // currentActivity is a static field, so it is reset here to keep the next test from
        // inheriting this one's activity.
        UnityPlayer.currentActivity = null;
        backend.stop();
        XGInfo.setConfigProperties("{\"XgOrderUrl\":null}");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fields of the WhaleSDK record found under that call name; when none exists the test fails
     * and the message lists every recorded call.
     */
    private static Map<String, Object> whale(String name) {
        WhaleSDK.Record record = WhaleSDK.instance().find(name);
        assertTrue(name + " not reported: " + WhaleSDK.instance().calls(), record != null);
        return record.fields;
    }

    /**
     * Event ids of every onEvent record, in recorded order; a login adds "xg.login.begin" here.
     */
    private static List<String> eventIds() {
        List<String> ids = new ArrayList<>();
        for (WhaleSDK.Record record : WhaleSDK.instance().calls()) {
            if (record.name.equals("onEvent")) {
                ids.add((String) record.fields.get("eventId"));
            }
        }
        return ids;
    }

    /** The Unity methods the SDK's messages went to, each checked to go to the SDK's game object. */
    private static List<String> unityMethods() {
        List<String> methods = new ArrayList<>();
        for (String[] message : UnityPlayer.getMessages()) {
            // Each message is a String array of game object, method and payload, and await reads
            // the payload at index 2.
            assertEquals(SYVERIOUnity3DAdapter.GAME_OBJECT_NAME, message[0]);
            methods.add(message[1]);
        }
        return methods;
    }

    /** The payload of the first message to that Unity method, waiting (bounded) for it. */
    private static String await(String method) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 5 ms sleep, about 5 s in all, so that answers
        // arriving after a delay are still caught.
        for (int i = 0; i < 1000; i++) {
            idle();
            // unityMethods keeps the order and count of getMessages, so the first matching index
            // also locates the payload.
            int at = unityMethods().indexOf(method);
            if (at >= 0) {
                return UnityPlayer.getMessages().get(at)[2];
            }
            Thread.sleep(5);
        }
        throw new AssertionError(method + " not sent; sent: " + unityMethods());
    }

    @Test
    public void unityGameCallsReachTheUcChannelAndResultsComeBackAsUnityMessages() throws Exception {
        unity.login("{\"from\":\"unity\"}");
        // The login payload carries the sid the UC SDK handed out.
        String sid = new JSONObject(await("OnLoginSuccess")).getString("sid");
        assertEquals(UCGameSdk.defaultSdk().getSid(), sid);
        assertTrue(eventIds().contains("xg.login.begin"));

        // The UC stand-in answers unpaid: OnPayFail with the code and msg of the channel's result.
        unity.pay("{\"uid\":\"uc__" + sid + "\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\","
                + "\"serverId\":\"s1\",\"gameTradeNo\":\"g-7\",\"productId\":\"gems60\",\"payAmount\":600}");
        // payAmount 600 is in cents: the UC SDK gets "6.00" (600 / 100 with two decimals), while
        // the onPay analytics keep 600; the code 2000 and "pay failed" come from the channel's
        // unpaid answer.
        JSONObject payFail = new JSONObject(await("OnPayFail"));
        assertEquals(2000, payFail.getInt("code"));
        assertEquals("pay failed", payFail.getString("msg"));
        assertEquals("g-7", payFail.getString("gameTradeNo"));
        assertEquals("6.00", UCGameSdk.defaultSdk().getLastPay().get("amount"));
        assertEquals(600, whale("onPay").get("payAmount"));

        // Entering the game is reported twice: as onRoleLogin to analytics, and as a new role
        // entry appended to the UC SDK's role data, which is why the last entry is read.
        unity.trackEnterGame("{\"uid\":\"uc__" + sid + "\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"Server 1\"}");
        assertEquals("Hero", whale("onRoleLogin").get("roleName"));
        List<SDKParams> roles = UCGameSdk.defaultSdk().getRoleData();
        assertEquals("r1", roles.get(roles.size() - 1).get("roleId"));

        unity.onEvent("shop.buy", "shop", 3, "{\"item\":\"sword\"}");
        Map<String, Object> event = whale("onEvent");
        assertEquals("shop.buy", event.get("eventId"));
        // The int value keeps its type in the analytics record, and params stays the raw JSON
        // text.
        assertEquals(3, event.get("value"));
        assertEquals("{\"item\":\"sword\"}", event.get("params"));

        unity.trackAdjustAdRevenue("{\"revenue\":0.5}");
        // Exactly one Adjust call was made, recorded as "adRevenue " followed by the JSON passed
        // in.
        assertEquals(List.of("adRevenue {\"revenue\":0.5}"), XGAdjust.CALLS);

        unity.exit();
        // Exit is answered with OnExit and an empty payload.
        assertEquals("", await("OnExit"));
    }

    @Test
    public void unparsableJsonGivesEmptyEntitiesAndNoActivityStopsTheCall() {
        // Text that is not JSON still produces an onRoleLogin report, with a role entity whose
        // fields stay null.
        unity.trackEnterGame("not json");
        assertNull(whale("onRoleLogin").get("roleId"));
        // Broken params JSON keeps the event id but reports params as null.
        unity.onEvent("e1", "cat", 1, "{broken");
        assertEquals("e1", whale("onEvent").get("eventId"));
        assertNull(whale("onEvent").get("params"));

        // With no activity, login, pay and exit each stop early: no events, no onPay, no Unity
        // message, and one log line per call under tag "syverio", three in all.
        UnityPlayer.currentActivity = null;
        WhaleSDK.instance().clear();
        ShadowLog.clear();
        unity.login("");
        unity.pay("{\"gameTradeNo\":\"g-8\"}");
        unity.exit();
        // Idling first makes sure nothing posted to the looper sends a late message.
        idle();
        assertEquals(List.of(), eventIds());
        assertNull(WhaleSDK.instance().find("onPay"));
        assertEquals(List.of(), unityMethods());
        assertEquals(3, ShadowLog.getLogsForTag("syverio").stream().filter(l -> l.msg.equals("activity为空")).count());
    }
}
