/*
 * Drives the whole scan flow under Robolectric against a local BackendServer. The game calls
 * scanQRCode, the request screen checks the camera permission, the scanner is fed synthetic camera
 * frames, and the test follows whichever result screen starts next. Each case checks three places:
 * the game's callback strings in callbackResults, the events recorded by WhaleSDK, and the
 * backend's code state. setUp builds the SDK through SYVERIOWrapper and SYVERIO.onCreate before
 * any scan. tearDown resets the static config, the auth info and the loaded channel, so that cases
 * do not leak into each other.
 */
package com.syverio.android.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.seasun.data.client.whalesdk.impl.WhaleSDK;
import com.syverio.android.scan.activity.ScanErrorActivity;
import com.syverio.android.scan.activity.ScanQrCodeActivity;
import com.syverio.android.scan.activity.ScanRequestActivity;
import com.syverio.android.scan.activity.ScanTimeOutActivity;
import com.syverio.android.scan.activity.login.ScanLoginSuccessActivity;
import com.syverio.android.scan.activity.pay.ScanPayFailActivity;
import com.syverio.client.api.SDKFactory;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.SYVERIOWrapper;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.facadetest.impl.XGChannelImpl;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** QR-code scanning from SYVERIO.scanQRCode: login, pay, share and the failures. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeTest {

    private BackendServer backend;
    private Activity game;
    /**
     * JUnit builds a new instance for each test, so the list starts empty in every case, and cases
     * can assert on fixed indexes.
     */
    private final List<String> callbackResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; backend.url() then carries the real port into
        // the config as XgQrCodeUrl.
        backend = new BackendServer(0, BackendServer.DEFAULT_APP_KEY);
        Context app = RuntimeEnvironment.getApplication();
        // The facade's test channel, so that logout reaches a channel.
        XGInfo.setConfigProperties("{\"channelId\":\"facadetest\",\"XgQrCodeUrl\":\"" + backend.url() + "\"}");
        // The two application callbacks run in the order Android calls them, so the SDK is built
        // before the Activity-level onCreate below.
        SYVERIOWrapper wrapper = new SYVERIOWrapper();
        wrapper.onApplicationAttachBaseContext(app);
        wrapper.onApplicationCreate(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SYVERIO.getInstance().onCreate(game, null);
        SYVERIO.getInstance().setScanQrCodeCallback(callbackResults::add);
        // Granted here so that scans reach the scanner screen; failures() denies it for its own
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The device is logged in as auth-1, and the backend maps that auth to account passport-1
        // on channel uc. The login screen shows that pair, and pay codes are compared against it.
        XGInfo.setAuthInfo("auth-1");
        backend.qrCode.signIn("auth-1", "passport-1", "uc");
        // Clears the events recorded during setup, so that find() sees only this case's events.
        WhaleSDK.instance().clear();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Config and auth info are static, so they are reset to keep later test classes from
        // seeing this class's values.
        XGInfo.setConfigProperties("{\"channelId\":null,\"XgQrCodeUrl\":null}");
        XGInfo.setAuthInfo(null);
        SYVERIO.getInstance().setScanQrCodeCallback(null);
        // Removes the XGChannelImpl instances from SDKFactory's list, so they do not pile up
        // across cases.
        SDKFactory.getSDKs().removeIf(loaded -> loaded instanceof XGChannelImpl);
    }

    @Test
    public void loginByScan() {
        // Scene "1" with a login code leads to the login confirmation screen for the account
        // signed in at setUp.
        String code = backend.qrCode.createLoginCode();
        Intent success = scan("1", backend.qrCode.text(code));
        assertEquals(ScanLoginSuccessActivity.class.getName(), success.getComponent().getClassName());
        ScanLoginSuccessActivity screen = Robolectric.buildActivity(ScanLoginSuccessActivity.class, success).setup().get();
        assertEquals("uc", text(screen, R.id.syverio_tv_channelName));
        assertEquals("passport-1", text(screen, R.id.syverio_tv_account));
        screen.findViewById(R.id.syverio_bt_auth_login).performClick();
        // Authorising runs its request on another thread, so the test waits for the success event
        // before checking the backend state.
        await(() -> WhaleSDK.instance().find("onScanResultSuccess") != null);
        assertEquals("authorised", backend.qrCode.state(code));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", WhaleSDK.instance().find("onScanResultSuccess").fields.get("scene"));
        assertTrue(screen.isFinishing());

        // Back invalidates the code and reports a 1200 cancel.
        String second = backend.qrCode.createLoginCode();
        screen = Robolectric.buildActivity(ScanLoginSuccessActivity.class, scan("1", backend.qrCode.text(second))).setup().get();
        screen.findViewById(R.id.syverio_iv_back).performClick();
        await(() -> "invalid".equals(backend.qrCode.state(second)));
        assertTrue(failReason().contains("\"code\":\"1200\""));

        // The switch-account dialog logs out.
        String third = backend.qrCode.createLoginCode();
        screen = Robolectric.buildActivity(ScanLoginSuccessActivity.class, scan("1", backend.qrCode.text(third))).setup().get();
        screen.findViewById(R.id.syverio_iv_switch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.syverio_dialog_bt_switch).performClick();
        await(() -> "invalid".equals(backend.qrCode.state(third)));
        assertTrue(screen.isFinishing());
        assertNotNull(WhaleSDK.instance().find("onAccountLogout"));

        // A second tap before the answer: no progress dialog stays on screen.
        String fourth = backend.qrCode.createLoginCode();
        screen = Robolectric.buildActivity(ScanLoginSuccessActivity.class, scan("1", backend.qrCode.text(fourth))).setup().get();
        // Two taps in a row before any answer. The wait passes only when no dialog that was shown
        // is still showing.
        screen.findViewById(R.id.syverio_bt_auth_login).performClick();
        screen.findViewById(R.id.syverio_bt_auth_login).performClick();
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void payByScan() {
        // paidAmount is a string in the order, but the recorded onPay event holds it as the int
        // 600.
        String order = "{\"paidAmount\":\"600\",\"gameTradeNo\":\"T-1\",\"productId\":\"gem\"}";
        scan("2", backend.qrCode.text(backend.qrCode.createPayCode(order, "passport-1", "uc")));
        await(() -> WhaleSDK.instance().find("onScanResultSuccess") != null);
        WhaleSDK.Record pay = WhaleSDK.instance().find("onPay");
        assertEquals("T-1", pay.fields.get("gameTradeNo"));
        assertEquals(600, pay.fields.get("payAmount"));

        // status, phone account, phone channel, tip, switch button and sub tips visibility
        Object[][] cases = {
                {"16", "passport-2", "uc", R.string.xg_sdk_client_channel, View.VISIBLE, View.GONE},
                {"17", "passport-1", "", R.string.xg_sdk_bind_channel, View.GONE, View.VISIBLE},
                {"18", "passport-1", "hw", R.string.xg_sdk_client_channel_error, View.GONE, View.VISIBLE}};
        // Each case signs auth-1 in as a different account or channel, while the pay code still
        // names passport-1 on uc. The scanner therefore opens the fail screen with that case's
        // status.
        for (Object[] c : cases) {
            backend.qrCode.signIn("auth-1", (String) c[1], (String) c[2]);
            Intent failed = scan("2", backend.qrCode.text(backend.qrCode.createPayCode(order, "passport-1", "uc")));
            assertEquals(ScanPayFailActivity.class.getName(), failed.getComponent().getClassName());
            assertEquals(c[0], failed.getStringExtra("status"));
            ScanPayFailActivity screen = Robolectric.buildActivity(ScanPayFailActivity.class, failed).setup().get();
            assertEquals(screen.getString((Integer) c[3]), text(screen, R.id.tv_tips));
            assertEquals(c[4], screen.findViewById(R.id.bt_switch_account).getVisibility());
            assertEquals(c[5], screen.findViewById(R.id.ll_sub_tips).getVisibility());
            assertEquals("passport-1", text(screen, R.id.tv_pc_account));
            // The PC side shows the account from the pay code, and the mobile side shows the
            // account currently signed in.
            assertEquals(c[1], text(screen, R.id.tv_mobile_account));
        }
    }

    @Test
    public void shareByScan() {
        List<String> shared = new ArrayList<>();
        // Share results arrive as a broadcast carrying share_info. The receiver is not exported,
        // so only senders within the app reach it.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shared.add(intent.getStringExtra("share_info"));
            }
        }, new IntentFilter("com.syverio.xgshare"), Context.RECEIVER_NOT_EXPORTED);
        // Scene "0" with a share code; the code's payload must come back unchanged in the
        // broadcast.
        scan("0", backend.qrCode.text(backend.qrCode.createShareCode("{\"room\":\"42\"}")));
        await(() -> !shared.isEmpty());
        assertEquals("{\"room\":\"42\"}", shared.get(0));
        assertNotNull(WhaleSDK.instance().find("onScanResultSuccess"));
    }

    @Test
    public void failures() throws Exception {
        // Camera permission denied, then asked again within two days: -1000 without asking.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SYVERIO.getInstance().scanQRCode("1");
        ScanRequestActivity request = Robolectric.buildActivity(ScanRequestActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // With the permission denied, the request screen asks for it through the system
        // permission-request intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(request).getNextStartedActivity().getAction());
        request.onRequestPermissionsResult(0x10, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(failReason().contains("\"code\":\"-1000\""));
        WhaleSDK.instance().clear();
        SYVERIO.getInstance().scanQRCode("1");
        request = Robolectric.buildActivity(ScanRequestActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(request).getLastRequestedPermission());
        assertTrue(request.isFinishing());
        assertTrue(failReason().contains("\"code\":\"-1000\""));
        // Restored so that the rest of the case reaches the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // An expired code: the timeout screen, whose rescan goes back to the request screen.
        String code = backend.qrCode.createLoginCode();
        // The code expires on the backend before it is scanned, so the scanner's lookup finds it
        // expired.
        backend.qrCode.expire(code);
        Intent timeout = scan("1", backend.qrCode.text(code));
        assertEquals(ScanTimeOutActivity.class.getName(), timeout.getComponent().getClassName());
        ScanTimeOutActivity screen = Robolectric.buildActivity(ScanTimeOutActivity.class, timeout).setup().get();
        screen.findViewById(R.id.syverio_bt_rescan).performClick();
        assertEquals(ScanRequestActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The timeout reaches the game as code 11, the first string in callbackResults.
        assertTrue(callbackResults.get(0).contains("\"code\":\"11\""));

        // A network failure: -1001 with the network-error string.
        int closedPort;
        // Binds a free loopback port and closes it at once, which leaves a port that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Points scan requests at the closed port, so the lookup fails to connect.
        SYVERIO.getInstance().setConfigProperties("{\"XgQrCodeUrl\":\"http://127.0.0.1:" + closedPort + "\"}");
        String text = backend.qrCode.text(backend.qrCode.createLoginCode());
        ScanQrCodeActivity scanner = startScanner("1");
        // The code text is valid; only the request fails.
        feed(scanner, text);
        await(scanner::isFinishing);
        String networkError = scanner.getString(R.string.syverio_network_error);
        assertEquals(networkError, ShadowToast.getTextOfLatestToast());
        // The failure event's errorDesc holds the code and the network-error string as JSON
        // fields.
        assertTrue(failReason().contains("\"code\":\"-1001\",\"msg\":\"" + networkError));

        // A 200 answer that is not JSON: -1001 with the data-error string, on authorising, login and share.
        HttpServer notJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers 200 with the four bytes of "oops". The client sees a successful
        // status but a body it cannot parse as JSON.
        notJson.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        notJson.start();
        SYVERIO.getInstance().setConfigProperties("{\"XgQrCodeUrl\":\"" + backend.url() + "\"}");
        // The login screen is reached through the working backend first, and only then is the URL
        // switched. So it is the authorise request that gets the bad body.
        ScanLoginSuccessActivity login = Robolectric.buildActivity(ScanLoginSuccessActivity.class,
                scan("1", backend.qrCode.text(backend.qrCode.createLoginCode()))).setup().get();
        SYVERIO.getInstance().setConfigProperties("{\"XgQrCodeUrl\":\"http://127.0.0.1:" + notJson.getAddress().getPort() + "\"}");
        // Read from the scanner's resources; any Activity of the app returns the same string.
        String dataError = scanner.getString(R.string.syverio_data_error);
        login.findViewById(R.id.syverio_bt_auth_login).performClick();
        await(login::isFinishing);
        assertTrue(failReason().contains("\"code\":\"-1001\",\"msg\":\"" + dataError));
        for (String type : new String[] {"login", "share"}) {
            WhaleSDK.instance().clear();
            ScanQrCodeActivity reader = startScanner("1");
            // A literal code text that the scanner accepts, so the lookup for each type goes to
            // the non-JSON server and fails with -1001, not -1002.
            feed(reader, "syverio://qrcode?type=" + type + "&code=c1");
            await(reader::isFinishing);
            assertTrue(failReason().contains("\"code\":\"-1001\",\"msg\":\"" + dataError));
        }
        // A delay of 0 stops the server without waiting for open exchanges.
        notJson.stop(0);
    }

    @Test
    public void unknownCodeAndCancelEndTheScan() {
        // Text that is not a code of this SDK opens the error screen, and the game is told -1002.
        Intent error = scan("1", "https://example.invalid/not-a-syverio-code");
        assertEquals(ScanErrorActivity.class.getName(), error.getComponent().getClassName());
        ScanErrorActivity screen = Robolectric.buildActivity(ScanErrorActivity.class, error).setup().get();
        assertTrue(text(screen, R.id.tv_tips).startsWith("无法识别该二维码"));
        assertTrue(callbackResults.get(0).contains("\"code\":\"-1002\""));

        ScanQrCodeActivity scanner = startScanner("1");
        // Backing out of the scanner ends the scan as a 1200 cancel, the second callback string
        // after the -1002 above.
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
        assertTrue(callbackResults.get(1).contains("\"code\":\"1200\""));
        assertEquals("1", WhaleSDK.instance().find("onScanResultFail").fields.get("scene"));
    }

    /** The game's scanQRCode up to the scanner screen (camera permission granted). */
    private ScanQrCodeActivity startScanner(String scene) {
        // Each step starts the next Activity by intent. Robolectric does not launch it, so the
        // test builds it from the recorded intent.
        SYVERIO.getInstance().scanQRCode(scene);
        ScanRequestActivity request = Robolectric.buildActivity(ScanRequestActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(ScanQrCodeActivity.class,
                shadowOf(request).getNextStartedActivity()).setup().get();
    }

    /** Scans a QR image of text and returns the screen the scanner opens next. */
    private Intent scan(String scene, String text) {
        ScanQrCodeActivity scanner = startScanner(scene);
        feed(scanner, text);
        Intent[] next = new Intent[1];
        // The wait ends on the next screen's intent, or on the scanner finishing without one, in
        // which case null is returned. The one-element array lets the lambda keep the intent it
        // found.
        await(() -> (next[0] = shadowOf(scanner).getNextStartedActivity()) != null || scanner.isFinishing());
        return next[0];
    }

    /**
     * The camera's preview frames (NV21, 640x480) showing a QR code of text. ZXing can't find
     * about one symbol in 200 in such a frame, so the code is shown at the next error-correction
     * level until the scanner has read it and closed its camera.
     */
    private static void feed(ScanQrCodeActivity scanner, String text) {
        // Tries each ZXing level in enum order. The scanner's camera field is null once it has
        // read a code and closed the camera, which ends the loop early.
        for (ErrorCorrectionLevel level : ErrorCorrectionLevel.values()) {
            Camera camera = ReflectionHelpers.getField(scanner, "camera");
            if (camera == null) {
                return;
            }
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                        java.util.Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, level));
                // NV21 is a full-size luma plane followed by a half-size chroma plane: 640*480*3/2
                // = 460800 bytes. Only the first 307200 luma bytes carry the picture.
                byte[] frame = new byte[640 * 480 * 3 / 2];
                // Every byte is set to 255, so the luma plane is white and the dark modules stand
                // out.
                java.util.Arrays.fill(frame, (byte) 255);
                for (int y = 0; y < 400; y++) {
                    for (int x = 0; x < 400; x++) {
                        if (matrix.get(x, y)) {
                            // Each dark module is set to luma 0, offset by 120 columns and 40
                            // rows, which centres the 400x400 code in 640x480: (640-400)/2 = 120
                            // and (480-400)/2 = 40.
                            frame[(y + 40) * 640 + x + 120] = 0;
                        }
                    }
                }
                // Delivers the frame as if the camera had produced it, which runs the scanner's
                // decode.
                shadowOf(camera).invokePreviewCallback(frame);
            } catch (Exception e) {
                // An encoding failure fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    private static void await(BooleanSupplier condition) {
        // Up to 1000 rounds with a 10 ms sleep each, so about 10 seconds plus looper work before
        // timing out.
        for (int i = 0; i < 1000; i++) {
            // Runs the pending main-thread work, such as results posted back from request threads,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    private static String failReason() {
        // Reads the errorDesc of the recorded onScanResultFail event. If no such event exists,
        // find() returns null and this throws NullPointerException, which fails the calling test.
        return (String) WhaleSDK.instance().find("onScanResultFail").fields.get("errorDesc");
    }

    private static String text(Activity activity, int id) {
        // Casts the view to TextView, so the id must name one.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
