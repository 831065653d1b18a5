/*
 * Starts the SDK as a game would, with the UC channel and a local BackendServer, and checks each
 * UC job from the game's side: init, login, logout, exit, pay, role reports, the browser bind
 * page, and calls the channel cannot serve. One dynamic proxy implements every callback interface
 * the tests hand over; it appends each call's method name and arguments to two parallel lists.
 * await drains those lists while pumping the main looper. Every test must call startGame first,
 * since it applies the config overrides, builds the Activity and runs onCreate. tearDown destroys
 * the SDK and nulls each config key the tests set.
 */
package com.syverio.client.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import backend.BackendServer;
import backend.OrderEndpoint;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.seasun.data.client.whalesdk.impl.WhaleSDK;
import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.SYVERIOWrapper;
import com.syverio.client.api.callback.AccountBindCallBack;
import com.syverio.client.api.callback.BindAccountCallback;
import com.syverio.client.api.callback.BindInfoToGameWithBrowserCallback;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.GetAccountInfoCallback;
import com.syverio.client.api.callback.GetIPRegionCallback;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.ProductInfoCallBack;
import com.syverio.client.api.callback.UnbindAccountCallback;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.core.activity.XGCommonWebActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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

/** The UC channel's jobs as a game reaches them: SYVERIOWrapper / SYVERIO, the UC stand-in, the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UCChannelTest {
    /**
     * Parallel to args: index i in both lists is one callback call, and await removes from both
     * together so they stay aligned.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    /** The game's callbacks: every interface the tests hand over, recording each call. */
    private final Object game = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {
            UserCallBack.class, PayCallBack.class, ExitCallBack.class, BindInfoToGameWithBrowserCallback.class,
            GetAccountInfoCallback.class, GetIPRegionCallback.class, ProductInfoCallBack.class,
            BindAccountCallback.class, UnbindAccountCallback.class, AccountBindCallBack.class}, (proxy, method, a) -> {
                // The proxy answers Object methods here without recording them (equals by
                // identity, hashCode 0, toString "game"), so storing or comparing the callback
                // adds no entries.
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : "game";
                }
                names.add(method.getName());
                // Methods with no parameters arrive with null, which becomes an empty array so
                // await always returns an array.
                args.add(a == null ? new Object[0] : a);
                return null;
            });
    private BackendServer backend;
    private SYVERIO sdk;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer(0, BackendServer.DEFAULT_APP_KEY);
        // XgBindUrl feeds bindInfoToGameWithBrowser; both URLs point at the same backend.
        XGInfo.setConfigProperties("{\"XgOrderUrl\":\"" + backend.url() + "\",\"XgBindUrl\":\"" + backend.url() + "\"}");
    }

    @After
    public void tearDown() {
        // sdk is assigned only in startGame.
        if (sdk != null) {
            sdk.onDestroy(activity);
        }
        backend.stop();
        // Every key any test overrides is reset here, so settings from one test never reach the
        // next.
        XGInfo.setConfigProperties("{\"XgOrderUrl\":null,\"XgBindUrl\":null,\"XgAppKey\":null,\"gameId\":null,\"initInOncreate\":null}");
    }

    /** The game's Application and Activity start the SDK with these setting overrides. */
    private void startGame(String settings) {
        // Loaded SDKs are cleared before the Application hooks run, so the channel is set up again
        // under this test's settings.
        SDKFactory.getSDKs().clear();
        XGInfo.setConfigProperties(settings);
        Application app = RuntimeEnvironment.getApplication();
        SYVERIOWrapper wrapper = new SYVERIOWrapper();
        wrapper.onApplicationAttachBaseContext(app);
        wrapper.onApplicationCreate(app);
        sdk = SYVERIO.getInstance();
        // The callbacks are set before onCreate, so init answers triggered by onCreate already
        // reach the proxy.
        sdk.setUserCallBack((UserCallBack) game);
        sdk.setPayCallBack((PayCallBack) game);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.onCreate(activity, null);
    }

    /** Waits (bounded) for the game callback of that name and takes its arguments. */
    private Object[] await(String name) throws InterruptedException {
        // Up to 1000 rounds of idling plus a 5 ms sleep; once the name appears, the loop stops
        // without sleeping.
        for (int i = 0; i < 1000 && !names.contains(name); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!names.contains(name)) {
                Thread.sleep(5);
            }
        }
        int at = names.indexOf(name);
        assertTrue(name + " not called; calls: " + names, at >= 0);
        // The first matching call is removed, so a second await for the same name waits for a
        // later call, as the logout test does three times.
        names.remove(at);
        return args.remove(at);
    }

    private PayInfo payInfo(int amount) {
        PayInfo pay = new PayInfo();
        // The tests expect the UC pay accountId to be "ucacc1", this uid without its "xg__"
        // prefix.
        pay.setUid("xg__ucacc1");
        pay.setRoleId("r1");
        pay.setRoleName("Hero");
        pay.setRoleLevel("7");
        pay.setServerId("s1");
        pay.setGameTradeNo("g-1");
        pay.setProductId("p1");
        pay.setProductName("Gems");
        pay.setPayAmount(amount);
        return pay;
    }

    @Test
    public void initOnCreateReachesOnInitSuccess() throws Exception {
        startGame("{}");
        // Argument 0 of onInitSuccess is the result code.
        assertEquals(0, await("onInitSuccess")[0]);
    }

    @Test
    public void nonNumericGameIdGivesOnInitFail1000() throws Exception {
        // A gameId that is not a number makes init answer onInitFail with code 1000.
        startGame("{\"gameId\":\"abc\"}");
        assertEquals(1000, await("onInitFail")[0]);
    }

    @Test
    public void offlineInitRetriesAndTheFifthTryFails() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, init keeps retrying on the looper's clock instead of failing at
        // once.
        shadowOf(cm).setActiveNetworkInfo(null);
        startGame("{}");
        // No failure may come within 24 s of idling, but one must arrive by 25 s, which pins when
        // the last retry gives up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
        assertFalse(names.contains("onInitFail"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1000, await("onInitFail")[0]);
        assertFalse(names.contains("onInitSuccess"));
    }

    @Test
    public void loginResultBecomesTheAuthInfo() throws Exception {
        startGame("{}");
        await("onInitSuccess");
        sdk.login(activity, "");
        // Argument 1 of onLoginSuccess is the JSON result, and the same string is stored as
        // XGInfo's auth info.
        String result = (String) await("onLoginSuccess")[1];
        JSONObject json = new JSONObject(result);
        assertEquals("uc", json.getString("channelId"));
        assertEquals(UCGameSdk.defaultSdk().getSid(), json.getString("sid"));
        assertEquals(result, XGInfo.getAuthInfo());
    }

    @Test
    public void logoutAndSwitchAccountGiveOnLogoutFinish() throws Exception {
        startGame("{}");
        await("onInitSuccess");
        sdk.logout(activity, "");
        assertEquals(0, await("onLogoutFinish")[0]);
        // A switch asked for by the game and one started from the UC SDK itself both end in
        // onLogoutFinish.
        sdk.switchAccount(activity, "");
        await("onLogoutFinish");
        UCGameSdk.defaultSdk().switchAccountByUser();
        await("onLogoutFinish");
    }

    @Test
    public void exitGivesDoExit() throws Exception {
        startGame("{}");
        sdk.exit(activity, (ExitCallBack) game, "");
        await("doExit");
    }

    @Test
    public void payMakesAnOrderThenAnswersUnpaidUnlessTheStandInPays() throws Exception {
        startGame("{}");
        // A pay of 1999 cents creates a backend order with amount "1999" and hands UC "19.99";
        // UC's cpOrderId is the xg trade number, and its sign equals the order's nonceStr.
        sdk.pay(activity, payInfo(1999), null);
        PayResult unpaid = (PayResult) await("onPayFail")[1];
        assertEquals(2000, unpaid.getCode());
        assertEquals("g-1", unpaid.getGameTradeNo());
        Map<String, String> order = backend.orders.getOrder(unpaid.getXgTradeNo());
        assertEquals("1999", order.get("amount"));
        assertEquals("g-1", order.get("gameTradeNo"));
        SDKParams ucPay = UCGameSdk.defaultSdk().getLastPay();
        assertEquals("19.99", ucPay.get("amount"));
        assertEquals("ucacc1", ucPay.get("accountId"));
        assertEquals(unpaid.getXgTradeNo(), ucPay.get("cpOrderId"));
        assertEquals(order.get("nonceStr"), ucPay.get("sign"));

        // answerNextPay changes only the next answer; PAID gives onPaySuccess, and the order
        // exists on the backend.
        UCGameSdk.defaultSdk().answerNextPay(UCGameSdk.PayAnswer.PAID);
        sdk.pay(activity, payInfo(1999), null);
        PayResult paid = (PayResult) await("onPaySuccess")[1];
        assertNotNull(backend.orders.getOrder(paid.getXgTradeNo()));

        // An amount of 0 is refused by the backend with CODE_BAD_REQUEST, and the result still
        // carries the game trade number.
        sdk.pay(activity, payInfo(0), null);
        PayResult refused = (PayResult) await("onPayFail")[1];
        assertEquals(OrderEndpoint.CODE_BAD_REQUEST, refused.getCode());
        assertEquals("g-1", refused.getGameTradeNo());

        // The backend was started with DEFAULT_APP_KEY, so signing with another key fails with
        // CODE_SIGN_ERROR.
        XGInfo.setConfigProperties("{\"XgAppKey\":\"another-key\"}");
        sdk.pay(activity, payInfo(1999), null);
        assertEquals(OrderEndpoint.CODE_SIGN_ERROR, ((PayResult) await("onPayFail")[1]).getCode());
    }

    @Test
    public void roleReportsReachTheUCSdkAndTheAnalytics() throws Exception {
        startGame("{}");
        WhaleSDK.instance().clear();
        // The UC role data is counted first, so the checks below are offsets from what was already
        // there.
        int before = UCGameSdk.defaultSdk().getRoleData().size();
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("");
        role.setServerId("s1");
        role.setServerName("Server 1");
        role.setZoneId("z9");
        role.setZoneName("");
        // 1234567890123 ms becomes roleCTime 1234567890, in seconds.
        role.setRoleCreateTime(new Date(1234567890123L));
        sdk.onCreateRole(role);
        sdk.onEnterGame(role);
        role.setRoleLevel("7");
        sdk.onRoleLevelup(role);
        role.setRoleLevel("seven");
        sdk.onRoleLevelup(role);
        sdk.onLogoutGame("");

        List<SDKParams> data = UCGameSdk.defaultSdk().getRoleData();
        // Five reports add three UC entries, with levels 1, 1 and 7: the empty level is sent as
        // 1L, and "7" as 7L.
        assertEquals(before + 3, data.size());
        SDKParams created = data.get(before);
        assertEquals("r1", created.get("roleId"));
        assertEquals(1L, created.get("roleLevel"));
        assertEquals("z9", created.get("zoneId"));
        // Because zoneName is empty, the UC zoneName carries the serverName "Server 1" instead.
        assertEquals("Server 1", created.get("zoneName"));
        assertEquals(1234567890L, created.get("roleCTime"));
        assertEquals(1L, data.get(before + 1).get("roleLevel"));
        assertEquals(7L, data.get(before + 2).get("roleLevel"));
        // Each of the four role reports reaches WhaleSDK under its own call name.
        for (String call : new String[] {"onRoleRegister", "onRoleLogin", "onRoleLevelUp", "onRoleLogout"}) {
            assertNotNull(call, WhaleSDK.instance().find(call));
        }
    }

    @Test
    public void callXGMethodInitSDKRunsInitWhenNotInitInOnCreate() throws Exception {
        // With initInOncreate false, onCreate does not init, so no onInitSuccess arrives until
        // initSDK is asked for.
        startGame("{\"initInOncreate\":\"false\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(names.contains("onInitSuccess"));
        // Offline, the init is tried again 5 s later.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // callXGMethod returns "success" as soon as init is started, even though this try is
        // offline.
        assertEquals("success", sdk.callXGMethod("initSDK", null, null, ""));
        shadowOf(cm).setActiveNetworkInfo(online);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await("onInitSuccess");
    }

    @Test
    public void bindInfoToGameWithBrowserOpensTheBindPage() throws Exception {
        startGame("{}");
        sdk.setBindInfoToGameWithBrowserCallback((BindInfoToGameWithBrowserCallback) game);
        sdk.bindInfoToGameWithBrowser("wx", "acct 1");
        await("onBindInfoToGameWithBrowserOpenSuccess");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(XGCommonWebActivity.class.getName(), started.getComponent().getClassName());
        // The URL is XgBindUrl plus "/bind/page" with type and bindInfo as query parameters; the
        // space in "acct 1" is encoded as "+".
        String url = backend.url() + "/bind/page?type=wx&bindInfo=acct+1";
        assertEquals(url, started.getStringExtra(XGCommonWebActivity.EXTRA_URL));
        // Building the web activity from the started intent makes its WebView, the content view's
        // first child, load exactly that URL.
        Activity web = Robolectric.buildActivity(XGCommonWebActivity.class, started).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        sdk.bindInfoToGameWithBrowser("wx", "");
        // For an empty bindInfo the backend's refusal reaches the game as the arguments
        // CODE_BAD_REQUEST and "bindInfo missing".
        assertEquals(Arrays.asList(OrderEndpoint.CODE_BAD_REQUEST, "bindInfo missing"),
                Arrays.asList(await("onBindInfoToGameWithBrowserOpenFail")));
        XGInfo.setConfigProperties("{\"XgBindUrl\":\"" + backend.url() + "/nowhere\"}");
        sdk.bindInfoToGameWithBrowser("wx", "acct 1");
        // A bind URL path the backend does not serve gives code 999 and "Network error".
        assertEquals(Arrays.asList(999, "Network error"), Arrays.asList(await("onBindInfoToGameWithBrowserOpenFail")));
    }

    @Test
    public void callsTheUCChannelLacksAnswerNotSupported() throws Exception {
        startGame("{}");
        sdk.setGetAccountInfoCallback((GetAccountInfoCallback) game);
        sdk.setGetIPRegionCallback((GetIPRegionCallback) game);
        sdk.setProductInfoCallBack((ProductInfoCallBack) game);
        sdk.setBindAccountCallback((BindAccountCallback) game);
        sdk.setUnbindAccountCallback((UnbindAccountCallback) game);
        sdk.setAccountBindCallBack((AccountBindCallBack) game);
        sdk.getAccountInfo();
        sdk.getIPRegion();
        sdk.getProductsInfo(Collections.singletonList("p1"));
        sdk.bindAccount(activity, "");
        sdk.unbindAccount(activity, "");
        sdk.getAccountBindState();
        // Each of the six calls answers its own callback with an argument reading "not supported
        // by channel uc"; for product info that callback is onProductsInfo, which has no Fail
        // form.
        for (String name : new String[] {"onGetAccountInfoFail", "onGetIPRegionFail", "onProductsInfo",
                "onBindAccountFail", "onUnbindAccountFail", "onAccountBindState"}) {
            assertTrue(name, Arrays.asList(await(name)).contains("not supported by channel uc"));
        }
    }

    @Test
    public void ucRefusalsReachTheGame() throws Exception {
        startGame("{\"gameId\":\"0\"}");
        // gameId "0" fails init with three arguments: code 1000, the message, and an empty string.
        assertEquals(Arrays.asList(1000, "gameId and cpId must be set", ""), Arrays.asList(await("onInitFail")));
        sdk.login(activity, "");
        // Login after that failed init is answered with onLoginFail, code 1100.
        assertEquals(1100, await("onLoginFail")[0]);
        UCGameSdk.defaultSdk().answerNextPay(UCGameSdk.PayAnswer.CANCELLED);
        sdk.pay(activity, payInfo(1999), null);
        PayResult cancelled = (PayResult) await("onPayCancel")[1];
        // A cancelled pay still leaves its order on the backend.
        assertNotNull(backend.orders.getOrder(cancelled.getXgTradeNo()));
    }
}
