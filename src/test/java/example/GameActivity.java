/*
 * The example game's Activity. It forwards each lifecycle step to the SYVERIO singleton and
 * registers itself as user and pay callback before onCreate reaches the SDK. onInitSuccess starts
 * login, and onLoginSuccess builds role and pay info from the login result, enters the game and
 * pays. Any ending pay callback records itself and calls exit, whose doExit or onNoChannelExiter
 * finishes the Activity. print appends each callback name to session, the list ExampleGame
 * compares.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The example game's Activity: passes its lifecycle to SYVERIO and plays one session from the
 * callbacks it gets (init, login, enter the game, pay, exit), printing each callback.
 */
public class GameActivity extends Activity implements UserCallBack, PayCallBack, ExitCallBack {
    /** The callbacks received, in order. */
    public final List<String> session = new ArrayList<>();
    private final SYVERIO sdk = SYVERIO.getInstance();

    private void print(String callback, Object detail) {
        // Records the name without the detail, so session holds only callback names in arrival
        // order.
        session.add(callback);
        System.out.println("[game] " + callback + (detail == null ? "" : " " + detail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before sdk.onCreate, so a receiver exists when init reports back.
        sdk.setUserCallBack(this);
        sdk.setPayCallBack(this);
        sdk.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the SDK before super, while create, start and resume reach
        // it after super.
        sdk.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sdk.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        sdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onInitSuccess(int code, String msg, String result) {
        print("onInitSuccess", msg);
        // Login starts only after init succeeds; onInitFail records the failure and nothing more
        // follows.
        sdk.login(this, "");
    }

    @Override
    public void onInitFail(int code, String msg, String result) {
        print("onInitFail", code + " " + msg);
    }

    @Override
    public void onLoginSuccess(int code, String result) {
        print("onLoginSuccess", result);
        try {
            // The game's server checks the session and gives the account id "<channel>__<channel uid>".
            String uid = "uc__" + new JSONObject(result).getString("sid");
            // For example, a result {"sid":"abc"} gives uid "uc__abc". A result without sid
            // throws, which the catch below records as "error", and then no pay happens.
            RoleInfo role = new RoleInfo();
            role.setUid(uid);
            role.setRoleId("1001");
            role.setRoleName("Hero");
            role.setRoleLevel("1");
            role.setServerId("1");
            role.setServerName("Server 1");
            role.setRoleCreateTime(new Date());
            sdk.onEnterGame(role);

            PayInfo pay = new PayInfo();
            pay.setUid(uid);
            pay.setRoleId("1001");
            pay.setRoleName("Hero");
            pay.setRoleLevel("1");
            pay.setServerId("1");
            // Built from the current time in milliseconds, so the trade number changes from run to
            // run.
            pay.setGameTradeNo("game-" + System.currentTimeMillis());
            pay.setProductId("gems60");
            pay.setProductName("60 gems");
            pay.setPayAmount(600);
            sdk.pay(this, pay, this);
        } catch (Exception e) {
            // Recording "error" ends the chain here: no pay and no exit follow, so the Activity
            // does not finish.
            print("error", e);
        }
    }

    @Override
    public void onLoginFail(int code, String msg, String result) {
        print("onLoginFail", code + " " + msg);
    }

    @Override
    public void onLoginCancel(int code, String msg) {
        print("onLoginCancel", msg);
    }

    @Override
    public void onLogoutFinish(int code, String msg) {
        print("onLogoutFinish", msg);
    }

    @Override
    public void onActivationSuccess(int code, String result) {
        print("onActivationSuccess", result);
    }

    @Override
    public void onActivationFail(int code, String msg, String result) {
        print("onActivationFail", msg);
    }

    /**
     * Shared by success, cancel and fail, which all end the session with exit; progress and other
     * results only record themselves.
     */
    private void payFinished(String callback, PayResult result) {
        print(callback, result.toJson());
        sdk.exit(this, this, "");
    }

    @Override
    public void onPaySuccess(PayInfo payInfo, PayResult result) {
        payFinished("onPaySuccess", result);
    }

    @Override
    public void onPayCancel(PayInfo payInfo, PayResult result) {
        payFinished("onPayCancel", result);
    }

    @Override
    public void onPayFail(PayInfo payInfo, PayResult result) {
        payFinished("onPayFail", result);
    }

    @Override
    public void onPayProgress(PayInfo payInfo, PayResult result) {
        print("onPayProgress", result.toJson());
    }

    @Override
    public void onPayOthers(PayInfo payInfo, PayResult result) {
        print("onPayOthers", result.toJson());
    }

    @Override
    public void doExit() {
        print("doExit", null);
        // finish() makes isFinishing() true, which ends ExampleGame's idle loop.
        finish();
    }

    @Override
    public void onNoChannelExiter() {
        print("onNoChannelExiter", null);
        finish();
    }
}
