/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk.UCGameSdk), the UC channel's sign-in and billing
 * service, which can't be had here. It checks what the game gives it and answers through the
 * registered receivers (SDKEventReceiver) on the main thread: init succeeds when the game id and
 * the cp id are set; login makes a session id; logout ends the session; exit is confirmed at once;
 * role data is kept when its fields are there. Pay answers unpaid (a pay failure) unless a test's
 * own call of answerNextPay says otherwise for the next pay.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {

    /** How the pay screen ends. */
    public enum PayAnswer {
        UNPAID,
        PAID,
        CANCELLED
    }

    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sInstance = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private final List<SDKParams> roleData = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private String sid;
    private PayAnswer nextPayAnswer = PayAnswer.UNPAID;
    private SDKParams lastPay;

    public static UCGameSdk defaultSdk() {
        return sInstance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) {
        Object gameParams = params.get("gameParams");
        ParamInfo info = gameParams instanceof ParamInfo ? (ParamInfo) gameParams : null;
        initialized = info != null && info.getGameId() > 0 && info.getCpId() > 0;
        sid = null;
        if (initialized) {
            post(SDKEventReceiver::onInitSucc);
        } else {
            post(r -> r.onInitFailed("gameId and cpId must be set"));
        }
    }

    /** extraInfo is not used. */
    public void login(Activity activity, String extraInfo) {
        if (!initialized) {
            post(r -> r.onLoginFailed("sdk not initialized"));
            return;
        }
        final String newSid = newSid();
        sid = newSid;
        post(r -> r.onLoginSucc(newSid));
    }

    public void logout(Activity activity, String extraInfo) {
        sid = null;
        post(SDKEventReceiver::onLogoutSucc);
    }

    public void exit(Activity activity, String extraInfo) {
        post(SDKEventReceiver::onExit);
    }

    /** Needs amount, cpOrderId, accountId and sign; answers as answerNextPay said, else unpaid. */
    public void pay(Activity activity, SDKParams params) {
        lastPay = params;
        final PayAnswer answer = nextPayAnswer;
        nextPayAnswer = PayAnswer.UNPAID;
        for (String key : new String[] {"amount", "cpOrderId", "accountId", "sign"}) {
            if (isEmpty(params.get(key))) {
                post(r -> r.onPayFailed(key + " must be set"));
                return;
            }
        }
        if (answer == PayAnswer.PAID) {
            final String orderId = "uc" + System.currentTimeMillis();
            post(r -> r.onPaySucc(orderId));
        } else if (answer == PayAnswer.CANCELLED) {
            post(SDKEventReceiver::onPayCancelled);
        } else {
            post(r -> r.onPayFailed("unpaid"));
        }
    }

    /** Keeps the role data; a missing field throws IllegalArgumentException. */
    public void submitRoleData(Activity activity, SDKParams params) {
        for (String key : new String[] {"roleId", "roleName", "zoneId", "zoneName"}) {
            if (isEmpty(params.get(key))) {
                throw new IllegalArgumentException(key + " must be set");
            }
        }
        if (!(params.get("roleLevel") instanceof Long)) {
            throw new IllegalArgumentException("roleLevel must be a number");
        }
        Log.i(TAG, "role data accepted: " + params);
        roleData.add(params);
    }

    /** Test hook: the next pay ends with this answer instead of unpaid. */
    public void answerNextPay(PayAnswer answer) {
        nextPayAnswer = answer;
    }

    /** Test hook: the user switches account in the SDK's own screens. */
    public void switchAccountByUser() {
        final String newSid = newSid();
        sid = newSid;
        post(r -> r.onSwitchAccount(newSid));
    }

    /** The role data accepted so far, oldest first. */
    public List<SDKParams> getRoleData() {
        return new ArrayList<>(roleData);
    }

    /** The parameters of the latest pay, or null. */
    public SDKParams getLastPay() {
        return lastPay;
    }

    /** The current session id, or null when nobody is logged in. */
    public String getSid() {
        return sid;
    }

    private static boolean isEmpty(Object value) {
        return value == null || TextUtils.isEmpty(value.toString());
    }

    private static String newSid() {
        return "ucsid-" + UUID.randomUUID().toString().replace("-", "");
    }

    private interface Event {
        void deliver(SDKEventReceiver receiver);
    }

    private void post(final Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : receivers) {
                event.deliver(receiver);
            }
        });
    }
}
