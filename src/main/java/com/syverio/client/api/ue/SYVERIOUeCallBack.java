/*
 * Adapts the SDK's callback interfaces into calls on static methods of the Ue-prefixed bridge
 * classes, several of which are declared native, so that results reach native game code. The class
 * holds no fields, and each method converts its arguments and forwards them at once. There are
 * four kinds of conversion. A ResponseInfo string code is split into separate success and failure
 * calls, and a PayResult is unpacked into its fields. An Object result is wrapped in a one-key
 * JSON string, and activation outcomes are reported through the login callbacks.
 */
package com.syverio.client.api.ue;

import com.syverio.client.api.callback.AccountBehaviorCallback;
import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.BindAccountCallback;
import com.syverio.client.api.callback.BindSecurityAppCallback;
import com.syverio.client.api.callback.CheckPurchaseAuthCallback;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.GetAccountInfoCallback;
import com.syverio.client.api.callback.GetIPRegionCallback;
import com.syverio.client.api.callback.GetUidInfoCallback;
import com.syverio.client.api.callback.HeadsetCallback;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.PlayerFillAgeCallback;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.callback.RecordRoleInfoCallback;
import com.syverio.client.api.callback.ScanQrCodeCallback;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.ShareCallBackV2;
import com.syverio.client.api.callback.UnbindAccountCallback;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.utils.ResponseInfo;
import com.syverio.client.api.utils.XGLog;

import java.util.Locale;

import org.json.JSONObject;

/**
 * One instance serves every listed interface, so adding an interface here means adding its
 * forwarding methods below and a matching method on a bridge class.
 */
public class SYVERIOUeCallBack
        implements UserCallBack, ExitCallBack, PayCallBack, MessageCallBack, ActivityCallBack,
        QueryMobileInfoCallBack, ShareCallBack, XGGenericCallBack, QuestionnaireCallBack,
        BindAccountCallback, GetAccountInfoCallback, UnbindAccountCallback, GetIPRegionCallback,
        AccountBehaviorCallback, HeadsetCallback, PlayerFillAgeCallback, GetUidInfoCallback,
        BindSecurityAppCallback, ScanQrCodeCallback, ShareCallBackV2, RecordRoleInfoCallback, CheckPurchaseAuthCallback {

    @Override
    public void onInitSuccess(int code, String msg, String result) {
        // Init, logout, login and login-cancel results pass through unchanged to UeUserCallBack.
        UeUserCallBack.onInitSuccess(code, msg, result);
    }

    @Override
    public void onInitFail(int code, String msg, String result) {
        UeUserCallBack.onInitFail(code, msg, result);
    }

    @Override
    public void onLogoutFinish(int code, String msg) {
        UeUserCallBack.onLogoutFinish(code, msg);
    }

    @Override
    public void onLoginSuccess(int code, String result) {
        UeUserCallBack.onLoginSuccess(code, result);
    }

    /**
     * @param code 失败错误码,
     * @param msg 失败描述,
     * @param initResult 初始化返回数据
     */
    @Override
    public void onLoginFail(int code, String msg, String initResult) {
        UeUserCallBack.onLoginFail(code, msg, initResult);
    }

    @Override
    public void onLoginCancel(int code, String msg) {
        UeUserCallBack.onLoginCancel(code, msg);
    }

    @Override
    public void onSendCaptchaFinish(ResponseInfo responseInfo) {
        XGLog.i("ActivityCallBack onSendCaptchaFinish");
        // The code is a string and only exactly "0" counts as success, so a null code or "00" is
        // reported as a failure. responseInfo itself must not be null.
        if ("0".equals(responseInfo.getCode()) ) {//成功
            UeActivityCallBack.onSendBindCaptchaSuccess();
        } else {
            UeActivityCallBack.onSendBindCaptchaFail(responseInfo.getCode(), responseInfo.getMsg());
        }
    }

    @Override
    public void onBindMobileFinish(ResponseInfo responseInfo) {
        XGLog.i("ActivityCallBack onBindMobileFinish");
        // Uses the same exact-"0" rule as onSendCaptchaFinish. On failure the raw string code and
        // the message are forwarded.
        if ("0".equals(responseInfo.getCode()) ) {//成功
            UeActivityCallBack.onBindMobileSuccess();
        } else {
            UeActivityCallBack.onBindMobileFail(responseInfo.getCode(), responseInfo.getMsg());

        }
    }

    @Override
    public void onExchangeGiftCodeFinish(ResponseInfo responseInfo) {
        XGLog.i("SYVERIOCocos2dxCallBack onExchangeGiftCodeFinish");
        // Gift-code results follow the same string-code split, and responseInfo again must not be
        // null.
        if ("0".equals(responseInfo.getCode()) ) {//成功
            UeActivityCallBack.onExchangeGiftCodeSuccess();
        } else {
            UeActivityCallBack.onExchangeGiftCodeFail(responseInfo.getCode(), responseInfo.getMsg());
        }
    }

    @Override
    public void onPaySuccess(PayInfo payInfo, PayResult result) {
        // Success forwards both trade numbers, the game's and the platform's, and no channel
        // fields.
        UePayCallBack.onPaySuccess(result.getCode(), result.getMsg(), result.getGameTradeNo(), result.getXgTradeNo());
    }

    @Override
    public void onPayCancel(PayInfo payInfo, PayResult result) {
        // Cancel, fail, progress and other pay outcomes forward the channel's own code and message
        // in place of the platform trade number. result must not be null.
        UePayCallBack.onPayCancel(result.getCode(), result.getMsg(), result.getGameTradeNo(), result.getChannelCode(), result.getChannelMsg());
    }

    @Override
    public void onPayFail(PayInfo payInfo, PayResult result) {
        UePayCallBack.onPayFail(result.getCode(), result.getMsg(), result.getGameTradeNo(), result.getChannelCode(), result.getChannelMsg());
    }

    @Override
    public void onPayProgress(PayInfo payInfo, PayResult result) {
        UePayCallBack.onPayProgress(result.getCode(), result.getMsg(), result.getGameTradeNo(), result.getChannelCode(), result.getChannelMsg());
    }

    @Override
    public void onPayOthers(PayInfo payInfo, PayResult result) {
        UePayCallBack.onPayOthers(result.getCode(), result.getMsg(), result.getGameTradeNo(), result.getChannelCode(), result.getChannelMsg());
    }

    @Override
    public void openUrl(String url) {
        XGLog.i("SYVERIOCocos2dxCallBack openUrl");
        // Each message callback logs and then forwards its string unchanged to UeMessageCallBack.
        UeMessageCallBack.openUrl(url);
    }

    @Override
    public void dealWithDeviceToken(String deviceToken) {
        XGLog.i("SYVERIOCocos2dxCallBack dealWithDeviceToken");
        UeMessageCallBack.dealWithDeviceToken(deviceToken);
    }

    @Override
    public void launchApp(String launchAppInfo) {
        XGLog.i("SYVERIOCocos2dxCallBack launchApp");
        UeMessageCallBack.launchApp(launchAppInfo);
    }

    @Override
    public void openActivity(String activityCode) {
        XGLog.i("SYVERIOCocos2dxCallBack openActivity");
        UeMessageCallBack.openActivity(activityCode);
    }

    @Override
    public void dealWithCustomMessage(String customMessage) {
        XGLog.i("SYVERIOCocos2dxCallBack dealWithCustomMessage");
        UeMessageCallBack.dealWithCustomMessage(customMessage);
    }

    @Override
    public void dealWithCustomAction(String customAction) {
        XGLog.i("SYVERIOCocos2dxCallBack dealWithCustomAction");
        UeMessageCallBack.dealWithCustomAction(customAction);
    }

    @Override
    public void onShareSuccess(Object result) {
        XGLog.i("Cocos2dxShareCallBack onShareSuccess");
        JSONObject json = new JSONObject();
        try{
            // A null result becomes an empty string so the key is still present. For example, null
            // gives {"result":""} and the string ok gives {"result":"ok"}.
            json.put("result", result == null ? "" : result);
        }catch (Exception ex) {
            XGLog.e("onShareSuccess result toJson exception.", ex);
        }
        // If put throws, the error is logged and the empty object {} is sent instead, so the
        // native side still gets a callback.
        UeShareCallBack.onShareSuccess(json.toString());
    }

    @Override
    public void onShareFail(Object error) {
        XGLog.i("Cocos2dxShareCallBack onShareFail");
        JSONObject json = new JSONObject();
        try{
            // Uses the same wrapping under the key error, so a null error gives {"error":""}.
            json.put("error", error == null ? "" : error);
        }catch (Exception ex) {
            XGLog.e("onShareFail errorMsg toJson exception.", ex);
        }
        UeShareCallBack.onShareFail(json.toString());
    }

    @Override
    public void onActivationFail(int code, String msg, String result) {
        // Activation outcomes are reported as login outcomes, so the native side cannot tell an
        // activation failure from a login failure.
        UeUserCallBack.onLoginFail(code, msg, result);
    }

    @Override
    public void onActivationSuccess(int code, String result) {
        // A successful activation arrives on the native side as a login success with the same code
        // and result.
        UeUserCallBack.onLoginSuccess(code, result);
    }

    @Override
    public void onXGGenericCallBack(int code, String msg, Object result) {
        XGLog.i("Cocos2dxXGGenericCallBack onXGGenericCallBack");
        JSONObject json = new JSONObject();
        try{
            // Uses the same one-key wrapping as onShareSuccess, while code and msg travel as
            // separate arguments beside the JSON string.
            json.put("result", result == null ? "" : result);
        }catch (Exception ex) {
            XGLog.e("onXGGenericCallBack result toJson exception.", ex);
        }
        UeXGGenericCallBack.onXGGenericCallBack(code, msg, json.toString());
    }

    @Override
    public void onGetBindInfo(ResponseInfo resData) {
        XGLog.i("QueryMobileInfoCallBack onGetBindInfo");
        // No success split happens here, unlike the ActivityCallBack methods. The raw string code
        // and message are forwarded, other ResponseInfo fields are not passed on, and resData must
        // not be null.
        UeQueryMobileInfoCallBack.onGetBindInfo(resData.getCode(), resData.getMsg());
    }

    @Override
    public void onGetBindInfoByUid(ResponseInfo resData) {
        XGLog.i("QueryMobileInfoCallBack onGetBindInfoByUid");
        UeQueryMobileInfoCallBack.onGetBindInfoByUid(resData.getCode(), resData.getMsg());
    }

    @Override
    public void onGetBindInfoByMobile(ResponseInfo resData) {
        XGLog.i("QueryMobileInfoCallBack onGetBindInfoByMobile");
        UeQueryMobileInfoCallBack.onGetBindInfoByMobile(resData.getCode(), resData.getMsg());
    }

    @Override
    public void doFreshQuestionnaire(String url) {
        XGLog.i("Cocos2dxQuestionnaireCallBack doFreshQuestionnaire");
        UeQuestionnaireCallBack.doFreshQuestionnaire(url);
    }

    @Override
    public void doFinishQuestionnaire(String questionId) {
        XGLog.i("Cocos2dxQuestionnaireCallBack doFinishQuestionnaire");
        UeQuestionnaireCallBack.doFinishQuestionnaire(questionId);
    }

    @Override
    public void doExit() {
        // Both exit events forward with no arguments and no logging.
        UeExitCallBack.doExit();
    }

    @Override
    public void onNoChannelExiter() {
        UeExitCallBack.onNoChannelExiter();
    }

    @Override
    public void onBindAccountSuccess() {
        XGLog.i("BindAccountCallback onBindAccountSuccess");
        UeBindAccountCallback.onBindAccountSuccess();
    }

    @Override
    public void onBindAccountFail(int code, String msg) {
        XGLog.i("BindAccountCallback onBindAccountFail");
        UeBindAccountCallback.onBindAccountFail(code, msg);
    }

    @Override
    public void onGetAccountInfoSuccess(String accountInfo) {
        XGLog.i("GetAccountInfoCallback onGetAccountInfoSuccess");
        UeGetAccountInfoCallback.onGetAccountInfoSuccess(accountInfo);
    }

    @Override
    public void onGetAccountInfoFail(int code, String msg) {
        XGLog.i("GetAccountInfoCallback onGetAccountInfoFail");
        UeGetAccountInfoCallback.onGetAccountInfoFail(code, msg);
    }

    @Override
    public void onUnbindAccountSuccess() {
        XGLog.i("UnbindAccountCallback onUnbindAccountSuccess");
        try {
            // Any Throwable from the bridge call, Errors included, is printed to standard error
            // and swallowed, so the SDK caller never sees it. The same guard wraps the
            // account-behavior, headset, fill-age and uid-info forwards below.
            UeUnbindAccountCallback.onUnbindAccountSuccess();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onUnbindAccountFail(int code, String msg) {
        XGLog.i("UnbindAccountCallback onUnbindAccountFail");
        try {
            UeUnbindAccountCallback.onUnbindAccountFail(code, msg);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onGetIPRegionSuccess(String clientIP) {
        XGLog.i("GetIPRegionCallback onGetIPRegionSuccess");
        UeGetIPRegionCallback.onGetIPRegionSuccess(clientIP);
    }

    @Override
    public void onGetIPRegionFail(int code, String msg) {
        XGLog.i("GetIPRegionCallback onGetIPRegionFail");
        UeGetIPRegionCallback.onGetIPRegionFail(code, msg);
    }

    @Override
    public void getAccountBehaviorSuccess(String behavior) {
        try {
            UEGetAccountBehaviorCallback.getAccountBehaviorSuccess(behavior);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void getAccountBehaviorFail(int code, String msg) {
        try {
            UEGetAccountBehaviorCallback.getAccountBehaviorFail(code, msg);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onHeadsetAvailable(boolean isHeadsetOn) {
        try {
            UEHeadsetCallback.onHeadsetAvailable(isHeadsetOn);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onFillAgeSuccess(String playerFillAgeResult) {
        try {
            UEPlayerFillAgeCallBack.onFillAgeSuccess(playerFillAgeResult);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onFillAgeCancel() {
        try {
            UEPlayerFillAgeCallBack.onFillAgeCancel();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onGetUidInfoSuccess(String uidInfo) {
        try {
            UEGetUidInfoCallback.onGetUidInfoSuccess(uidInfo);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onGetUidInfoFail(int code, String msg) {
        try {
            UEGetUidInfoCallback.onGetUidInfoFail(code, msg);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onGetSecurityTokenFinish(int code, String msg, String securityToken) {
        try {
            // The log call sits inside the try, so if formatting or logging throws, the forward
            // below is skipped and only the stack trace is printed. %d takes the int code, so code
            // 0 with msg ok logs "code: 0 msg: ok".
            XGLog.i(String.format(Locale.getDefault(), "UeBindSecurityAppCallback onGetSecurityTokenFinish, code: %d msg: %s data: %s", code, msg, securityToken));
            UeBindSecurityAppCallback.onGetSecurityTokenFinish(code, msg, securityToken);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onScanQRCodeResult(String errMsg) {
        // This forward has no try guard, so an UnsatisfiedLinkError from the unregistered native
        // method, or any other Throwable, propagates back to the caller.
        UeScanQrCodeCallback.onScanQRCodeResult(errMsg);
    }

    @Override
    public void onShareV2Success(String jsonData) {
        XGLog.i("Begin to call onShareSV2Success, jsonData = " + jsonData);
        // V2 share results are already strings, so they pass through without the JSON wrapping
        // used by onShareSuccess.
        UeShareCallBackV2.onShareV2Success(jsonData);

    }

    @Override
    public void onShareV2Fail(String errorInfoStr) {
        XGLog.i("Begin to call onShareSV2Success, errorInfoStr = " + errorInfoStr);
        UeShareCallBackV2.onShareV2Fail(errorInfoStr);
    }

    @Override
    public void onShareV2Cancel(String jsonData) {
        XGLog.i("Begin to call onShareV2Cancel, jsonData = " + jsonData);
        UeShareCallBackV2.onShareV2Cancel(jsonData);
    }

    @Override
    public void onRecordRoleInfoSuccess() {
        // Role-info results go straight to native methods without a try guard, so native-call
        // failures reach the SDK caller.
        UERecordRoleInfoCallback.onRecordRoleInfoSuccess();
    }

    @Override
    public void onRecordRoleInfoFail(int code, String msg) {
        UERecordRoleInfoCallback.onRecordRoleInfoFail(code, msg);
    }

    @Override
    public void onGetRoleNamesSortByWeightSuccess(String rolesByWeight) {
        UERecordRoleInfoCallback.onGetRoleNamesSortByWeightSuccess(rolesByWeight);
    }

    @Override
    public void onGetRoleNamesSortByWeightFail(int code, String msg) {
        UERecordRoleInfoCallback.onGetRoleNamesSortByWeightFail(code, msg);
    }

    @Override
    public void onCheckPurchaseAuthSuccess() {
        // Purchase-auth results are likewise forwarded unguarded to native methods.
        UeCheckPurchaseAuthCallback.onCheckPurchaseAuthSuccess();
    }

    @Override
    public void onCheckPurchaseAuthFail(int code, String msg) {
        UeCheckPurchaseAuthCallback.onCheckPurchaseAuthFail(code, msg);
    }
}
