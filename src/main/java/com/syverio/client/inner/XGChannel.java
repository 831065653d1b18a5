package com.syverio.client.inner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syverio.client.api.callback.AccountBindCallBack;
import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.BindAccountCallback;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.GetAccountInfoCallback;
import com.syverio.client.api.callback.GetIPRegionCallback;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.ProductInfoCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.UnbindAccountCallback;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.utils.CallExtMethodUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * Base of every channel (SDKFactory loads the subclasses by name). Every method the facade calls
 * has a plain default: lifecycle methods do nothing; the "did the channel handle it" methods
 * return false so that the facade's fallbacks run; a method handed a game callback that the channel
 * does not override answers it with CODE_NOT_SUPPORTED and "not supported by channel <id>".
 */
public abstract class XGChannel {
    public static final int CODE_NOT_SUPPORTED = -1;

    /** The facade's UserCallBackWrapper, set before the channel's onApplicationCreate. */
    protected UserCallBack mUserCallBack;

    public void setUserCallBack(UserCallBack userCallBack) {
        mUserCallBack = userCallBack;
    }

    /** Defaults to the settings' channel id. */
    public String getChannelId() {
        return XGInfo.getChannelId();
    }

    protected String notSupportedMessage() {
        return "not supported by channel " + getChannelId();
    }

    // Application and activity lifecycle.

    public void onApplicationAttachBaseContext(Context context) {
    }

    public void onApplicationCreate(Context context) {
    }

    public void onApplicationTerminate(Context context) {
    }

    public void onCreate(Activity activity) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** True when the channel claimed the result. */
    public boolean onActivityResultWithPropagationStopRet(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onBackPressed(Activity activity) {
    }

    /** True when the channel consumed the key. */
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    // Account and role.

    public void login(Activity activity, String customParams) {
    }

    public void logout(Activity activity, String customParams) {
    }

    public void switchAccount(Activity activity, String customParams) {
    }

    public void openUserCenter(Activity activity, String customParams) {
    }

    public void releaseResource(Activity activity, String customParams) {
    }

    public void onCreateRole(RoleInfo roleInfo) {
    }

    public void onEnterGame(RoleInfo roleInfo) {
    }

    public void onRoleLevelup(RoleInfo roleInfo) {
    }

    public void onLogoutGame(String customParams) {
    }

    public int getUserState() {
        return 0;
    }

    public void playerFillAge() {
    }

    public void createRoleName() {
    }

    public void checkPurchaseAuth() {
    }

    public void deleteAccount() {
    }

    public void resetPassword() {
    }

    public void onlineService() {
    }

    public void switchLanguage(String language) {
    }

    public void writeReview(String customParams) {
    }

    public void trackAppsflyerEvent(String eventName, String eventValue) {
    }

    /** The device's language, e.g. "en". */
    public String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    // Calls that hand the channel a game callback.

    /** Without a channel exit dialog the game shows its own. */
    public void exit(Activity activity, ExitCallBack exitCallBack, String customParams) {
        if (exitCallBack != null) {
            exitCallBack.onNoChannelExiter();
        }
    }

    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        XGLog.w("pay " + notSupportedMessage());
        if (payCallBack != null) {
            payCallBack.onPayFail(payInfo, new PayResult(CODE_NOT_SUPPORTED, notSupportedMessage(),
                    payInfo == null ? null : payInfo.getGameTradeNo()));
        }
    }

    public void bindAccount(Activity activity, String customParams, BindAccountCallback callback) {
        if (callback != null) {
            callback.onBindAccountFail(CODE_NOT_SUPPORTED, notSupportedMessage());
        }
    }

    public void unbindAccount(Activity activity, String customParams, UnbindAccountCallback callback) {
        if (callback != null) {
            callback.onUnbindAccountFail(CODE_NOT_SUPPORTED, notSupportedMessage());
        }
    }

    public void getAccountBindState(AccountBindCallBack callback) {
        if (callback != null) {
            callback.onAccountBindState(CODE_NOT_SUPPORTED, notSupportedMessage(), "");
        }
    }

    public void getAccountInfo(GetAccountInfoCallback callback) {
        if (callback != null) {
            callback.onGetAccountInfoFail(CODE_NOT_SUPPORTED, notSupportedMessage());
        }
    }

    public void getIPRegion(GetIPRegionCallback callback) {
        if (callback != null) {
            callback.onGetIPRegionFail(CODE_NOT_SUPPORTED, notSupportedMessage());
        }
    }

    public void getProductsInfo(List<String> productIds, ProductInfoCallBack callback) {
        if (callback != null) {
            callback.onProductsInfo(CODE_NOT_SUPPORTED, notSupportedMessage(), null);
        }
    }

    // "Did the channel handle it": false lets the facade's fallback answer the callback.

    public boolean bindMobile(BindMobileInfo bindMobileInfo, String customParams, ActivityCallBack callback) {
        return false;
    }

    public boolean getBindInfoByUid(String uid, QueryMobileInfoCallBack callback) {
        return false;
    }

    public boolean sendCaptcha(BindMobileInfo bindMobileInfo, ActivityCallBack callback) {
        return false;
    }

    public boolean scanQRCode(String customParams) {
        return false;
    }

    public boolean share(Activity activity, ShareInfo shareInfo, ShareCallBack callBack) {
        return false;
    }

    public boolean shareV2(Activity activity, String shareInfo, ShareCallBack callBack) {
        return false;
    }

    // Methods called by name (SYVERIO.callXGMethod).

    public boolean isMethodSupported(String methodName) {
        return false;
    }

    /**
     * Invokes this channel's public method of that name with the first of (param, callBack,
     * jsonInfo) its parameters take, e.g. initSDK(), and returns its result. Without such a method
     * the callback hears CODE_NOT_SUPPORTED, the method name and "not supported by channel <id>".
     */
    public Object handleOpenCall(String methodName, Object param, XGGenericCallBack callBack, String jsonInfo) {
        Method method = CallExtMethodUtils.findMethod(this, methodName, param, callBack, jsonInfo);
        if (method == null) {
            XGLog.w(methodName + " " + notSupportedMessage());
            if (callBack != null) {
                callBack.onXGGenericCallBack(CODE_NOT_SUPPORTED, methodName, notSupportedMessage());
            }
            return null;
        }
        try {
            return CallExtMethodUtils.invoke(this, method, param, callBack, jsonInfo);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }
}
