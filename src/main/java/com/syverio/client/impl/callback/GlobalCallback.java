/*
 * Receives the UC SDK's init, login, logout, account-switch, exit and pay events and forwards each
 * one to the callback that XGChannelImpl stored here through the setters. Login success builds a
 * JSON result and sets XGChannelImpl.isLogin; logout clears it. Pay events build a PayResult from
 * the pay info and order response saved by setPayParams. So setUserCallback must run before init,
 * and setPayParams before a UC pay starts.
 */
package com.syverio.client.impl.callback;

import cn.uc.gamesdk.SDKEventReceiver;

import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.entity.CreateOrderResponse;
import com.syverio.client.impl.XGChannelImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one UC event receiver of the UC channel: turns the UC SDK's events into the facade's
 * callbacks stored here by XGChannelImpl.
 */
public class GlobalCallback extends SDKEventReceiver {
    /**
     * Result codes handed to the game, grouped by area: 0 success, 1000 init, 1100 login, 2000 pay
     * failure and 2001 pay cancel.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_INIT_FAIL = 1000;
    public static final int CODE_LOGIN_FAIL = 1100;
    public static final int CODE_PAY_FAIL = 2000;
    public static final int CODE_PAY_CANCEL = 2001;

    /** Told of an account switch made in the UC SDK's own screens. */
    public interface OnSwitchAccount {
        void onSwitchAccount(String sid);
    }

    /**
     * The init, login and logout events call this without a null check, so it must be set before
     * the first of those events arrives.
     */
    private UserCallBack userCallBack;
    private ExitCallBack exitCallBack;
    /**
     * The switch-account and exit listeners are optional; their events are dropped while these are
     * unset.
     */
    private OnSwitchAccount onSwitchAccount;
    private PayCallBack payCallBack;
    /**
     * Replaced on each setPayParams, so pay events are always answered with the most recently
     * stored pay.
     */
    private PayInfo payInfo;
    private CreateOrderResponse createOrderResponse;

    public void setUserCallback(UserCallBack userCallBack) {
        this.userCallBack = userCallBack;
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public void setOnSwitchAccount(OnSwitchAccount onSwitchAccount) {
        this.onSwitchAccount = onSwitchAccount;
    }

    /** The pay that the next UC pay event answers. */
    public void setPayParams(PayCallBack payCallBack, PayInfo payInfo, CreateOrderResponse createOrderResponse) {
        this.payCallBack = payCallBack;
        this.payInfo = payInfo;
        this.createOrderResponse = createOrderResponse;
    }

    @Override
    public void onInitSucc() {
        XGLog.i("UC onInitSucc");
        userCallBack.onInitSuccess(CODE_SUCCESS, "init success", "");
    }

    @Override
    public void onInitFailed(String msg) {
        XGLog.w("UC onInitFailed: " + msg);
        userCallBack.onInitFail(CODE_INIT_FAIL, msg, "");
    }

    /** The login result is {"channelId":"uc","sid":...}, which the facade keeps as auth info. */
    @Override
    public void onLoginSucc(String sid) {
        XGLog.i("UC onLoginSucc, sid = " + sid);
        JSONObject result = new JSONObject();
        // If building the result fails, the game hears a login failure with code 1100 and isLogin
        // is left unchanged.
        try {
            result.put("channelId", "uc");
            result.put("sid", sid);
        } catch (JSONException e) {
            userCallBack.onLoginFail(CODE_LOGIN_FAIL, e.getMessage(), "");
            return;
        }
        // isLogin is set before the game's callback runs, so the callback already sees it as true.
        XGChannelImpl.isLogin = true;
        userCallBack.onLoginSuccess(CODE_SUCCESS, result.toString());
    }

    @Override
    public void onLoginFailed(String msg) {
        XGLog.w("UC onLoginFailed: " + msg);
        userCallBack.onLoginFail(CODE_LOGIN_FAIL, msg, "");
    }

    @Override
    public void onLogoutSucc() {
        XGLog.i("UC onLogoutSucc");
        XGChannelImpl.isLogin = false;
        userCallBack.onLogoutFinish(CODE_SUCCESS, "logout success");
    }

    @Override
    public void onSwitchAccount(String sid) {
        if (onSwitchAccount != null) {
            onSwitchAccount.onSwitchAccount(sid);
        }
    }

    @Override
    public void onExit() {
        XGLog.i("UC onExit");
        if (exitCallBack != null) {
            exitCallBack.doExit();
        }
    }

    @Override
    public void onPaySucc(String orderId) {
        XGLog.i("UC onPaySucc, orderId = " + orderId);
        PayResult result = payResult(CODE_SUCCESS, "pay success");
        // The UC order id reaches the game in the result's channel code.
        result.setChannelCode(orderId);
        payCallBack.onPaySuccess(payInfo, result);
    }

    @Override
    public void onPayFailed(String msg) {
        XGLog.w("UC onPayFailed: " + msg);
        PayResult result = payResult(CODE_PAY_FAIL, "pay failed");
        // The UC message goes in channelMsg while msg stays the fixed "pay failed".
        result.setChannelMsg(msg);
        payCallBack.onPayFail(payInfo, result);
    }

    @Override
    public void onPayCancelled() {
        XGLog.i("UC onPayCancelled");
        payCallBack.onPayCancel(payInfo, payResult(CODE_PAY_CANCEL, "pay cancelled"));
    }

    /** A result carrying the game's trade number and the XG trade number of the order. */
    private PayResult payResult(int code, String msg) {
        // Relies on setPayParams having run: payInfo and createOrderResponse are used without a
        // check, so a UC pay event with no stored pay throws NullPointerException.
        PayResult result = new PayResult(code, msg, payInfo.getGameTradeNo());
        result.setXgTradeNo(createOrderResponse.getTradeNo());
        return result;
    }
}
