package com.syverio.client.api.ue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import backend.BackendServer;
import cn.uc.gamesdk.UCGameSdk;

import com.seasun.data.client.whalesdk.impl.WhaleSDK;
import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.SYVERIOWrapper;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.ShareCallBackV2;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.ResponseInfo;
import com.syverio.client.api.utils.XGInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** An Unreal game's calls through SYVERIOUeWrapper, up to where SYVERIOUeCallBack hands on to the natives. */
@RunWith(RobolectricTestRunner.class)
public class UeBridgeTest {
    private BackendServer backend;
    private SYVERIOUeWrapper ue;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(0, BackendServer.DEFAULT_APP_KEY);
        XGInfo.setConfigProperties("{\"XgOrderUrl\":\"" + backend.url() + "\"}");
        SDKFactory.getSDKs().clear();
        Application app = RuntimeEnvironment.getApplication();
        SYVERIOWrapper wrapper = new SYVERIOWrapper();
        wrapper.onApplicationAttachBaseContext(app);
        wrapper.onApplicationCreate(app);
        ue = SYVERIOUeWrapper.getInstance();
        ue.setCallback();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SYVERIO.getInstance().onCreate(game, null);
        WhaleSDK.instance().clear();
    }

    @After
    public void tearDown() {
        backend.stop();
        XGInfo.setConfigProperties("{\"XgOrderUrl\":null}");
    }

    /** Runs a forward of SYVERIOUeCallBack and returns the native method it reached, or "" if it returned. */
    private static String nativeReached(Runnable forward) {
        try {
            forward.run();
            return "";
        } catch (UnsatisfiedLinkError e) {
            return e.getMessage();
        }
    }

    /** Runs the main looper until a channel answer ends at a missing native (bounded); its message. */
    private static String nextNative() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (UnsatisfiedLinkError e) {
                return e.getMessage();
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no answer reached a native");
    }

    @Test
    public void unrealGameCallsReachTheUcChannelAndTheCallbackHandsOnToTheNatives() throws Exception {
        SYVERIO sdk = SYVERIO.getInstance();
        // The UC channel answers on the main looper; each answer ends at its Ue native.
        assertTrue(nextNative().contains("UeUserCallBack.onInitSuccess(int,"));
        ue.login("{}");
        assertTrue(nextNative().contains("UeUserCallBack.onLoginSuccess(int,"));
        assertTrue(WhaleSDK.instance().calls().stream().anyMatch(r -> "xg.login.begin".equals(r.fields.get("eventId"))));

        PayInfo payInfo = new PayInfo();
        payInfo.setUid("uc__" + UCGameSdk.defaultSdk().getSid());
        payInfo.setRoleId("r1");
        payInfo.setRoleName("Hero");
        payInfo.setRoleLevel("3");
        payInfo.setGameTradeNo("g-9");
        payInfo.setPayAmount(100);
        ue.pay(payInfo);
        // The UC stand-in answers unpaid.
        assertTrue(nextNative().contains("UePayCallBack.onPayFail(int,"));
        assertEquals("g-9", WhaleSDK.instance().find("onPay").fields.get("gameTradeNo"));
        ue.exit("");
        assertTrue(nextNative().contains("UeExitCallBack.doExit()"));

        // A method neither the channel core nor the channel handles gives "" rather than null.
        assertEquals("", ue.callXGMethod("noSuchMethod", "{}", "{}"));
        ue.onEventSync("stage.clear", "stage", "{\"stage\":4}");
        assertEquals("{\"stage\":4}", WhaleSDK.instance().find("onEvent").fields.get("params"));

        // Every SDK callback is the one SYVERIOUeCallBack: guarded forwards swallow the missing
        // native, the others throw naming their own Ue method.
        assertEquals("", nativeReached(() -> sdk.getGetUidInfoCallback().onGetUidInfoSuccess("{}")));
        assertEquals("", nativeReached(() -> sdk.getHeadsetCallback().onHeadsetAvailable(true)));
        assertTrue(nativeReached(() -> sdk.getXgGenericCallBack().onXGGenericCallBack(0, "m", null))
                .contains("UeXGGenericCallBack.onXGGenericCallBack("));
        assertTrue(nativeReached(() -> ((ShareCallBackV2) sdk.getXgGenericCallBack()).onShareV2Cancel("{}"))
                .contains("UeShareCallBackV2.onShareV2Cancel("));
        assertTrue(nativeReached(() -> ((QueryMobileInfoCallBack) sdk.getXgGenericCallBack())
                .onGetBindInfoByMobile(new ResponseInfo("0", "m"))).contains("UeQueryMobileInfoCallBack.onGetBindInfoByMobile("));

        // Before the game has an activity, the questionnaire calls are only logged.
        ReflectionHelpers.setField(sdk, "mActivity", null);
        ue.refreshQuestionnaire(new RoleInfo(), "scene", "action", "");
        ue.refreshQuestionnaireByQuestInfo(new RoleInfo(), new QuestInfo());
        ue.openXgQuestionnaire(50, 50, "{}");
    }
}
