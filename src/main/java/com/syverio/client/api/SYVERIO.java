/*
 * Acts as the single entry point a game uses to reach its login, payment and service channels, the
 * WhaleSDK analytics client, the push message handler and several optional modules. The one shared
 * instance keeps the game's Activity, the Application context, the current role and the listeners
 * the game registers, and later calls read these fields and hand the listeners on to channels.
 * Lifecycle calls loop over the channels from SDKFactory.getSDKs(), account calls go to the login
 * channel, and payment prefers the pay channel. Optional modules are reached by class name through
 * reflection, and most failures are logged and swallowed rather than thrown. The expected order is
 * onApplicationAttachBaseContext, which loads configuration and the channel list, then
 * onApplicationCreate, then onCreate, which stores the Activity that many later methods need.
 */
package com.syverio.client.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.seasun.data.client.whalesdk.FunCodeInfo;
import com.seasun.data.client.whalesdk.MissionInfo;
import com.seasun.data.client.whalesdk.VirtualCurrencyConsumeInfo;
import com.seasun.data.client.whalesdk.VirtualCurrencyGainInfo;
import com.seasun.data.client.whalesdk.VirtualCurrencyInfo;
import com.seasun.data.client.whalesdk.impl.WhaleSDK;
import com.syverio.client.api.broadcast.HeadsetPlugReceiver;
import com.syverio.client.api.callback.AccountBehaviorCallback;
import com.syverio.client.api.callback.AccountBindCallBack;
import com.syverio.client.api.callback.ActivityCallBack;
import com.syverio.client.api.callback.BindAccountCallback;
import com.syverio.client.api.callback.BindInfoToGameWithBrowserCallback;
import com.syverio.client.api.callback.BindSecurityAppCallback;
import com.syverio.client.api.callback.CheckPurchaseAuthCallback;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.callback.FaceRecogCallback;
import com.syverio.client.api.callback.GetAccountInfoCallback;
import com.syverio.client.api.callback.GetIPRegionCallback;
import com.syverio.client.api.callback.GetUidInfoCallback;
import com.syverio.client.api.callback.HeadsetCallback;
import com.syverio.client.api.callback.MessageCallBack;
import com.syverio.client.api.callback.PayCallBack;
import com.syverio.client.api.callback.PermissionCallBack;
import com.syverio.client.api.callback.PlayerFillAgeCallback;
import com.syverio.client.api.callback.ProductInfoCallBack;
import com.syverio.client.api.callback.QueryMobileInfoCallBack;
import com.syverio.client.api.callback.QuestionnaireCallBack;
import com.syverio.client.api.callback.RecordRoleInfoCallback;
import com.syverio.client.api.callback.ScanQrCodeCallback;
import com.syverio.client.api.callback.ShareCallBack;
import com.syverio.client.api.callback.UnbindAccountCallback;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.utils.CallExtMethodUtils;
import com.syverio.client.api.utils.ToastUtil;
import com.syverio.client.api.utils.XGChannelUtil;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.api.utils.XGWhaleUtils;
import com.syverio.client.inner.XGChannel;
import com.syverio.client.inner.XGQuestionnaire;
import com.syverio.client.inner.XGShare;
import com.syverio.client.inner.callback.ExitCallBackWrapper;
import com.syverio.client.inner.callback.PayCallBackWrapper;
import com.syverio.client.inner.callback.UserCallBackWrapper;
import com.syverio.client.message.api.IMessageActivityHandler;
import com.syverio.client.message.api.MessageHandler;
import com.syverio.client.report.XGReporter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** SYVERIO */
public final class SYVERIO implements IXGSDK {
    /**
     * Holds the one instance built by getInstance. Because the field is volatile, a thread that
     * reads a non-null value also sees the fully constructed object, which the unlocked first
     * check in getInstance relies on.
     */
    private static volatile SYVERIO sInstance = null;

    /** xSDK对回调的统一管理 */
    private UserCallBackWrapper userCallbackWrapper = new UserCallBackWrapper();
    /** xSDK对充值回调的统一管理 */
    private PayCallBackWrapper payCallBackWrapper;
    /** 关闭游戏时xsdk回调的统一管理 */
    private ExitCallBack exitCallBack;
    /** headsetCallback */
    private HeadsetCallback headsetCallback;
    /** headsetPlugReceiver */
    private HeadsetPlugReceiver headsetPlugReceiver;
    /** permissionCallBack */
    private PermissionCallBack permissionCallBack;
    /** messageCallBack */
    private MessageCallBack messageCallBack;
    /** getPlayerFillAgeCallback */
    private PlayerFillAgeCallback playerFillAgeCallback;
    /** 游戏的activity */
    private Activity mActivity;
    /** 游戏的application */
    private Context mApplication;
    /** currentRoleInfo */
    private RoleInfo mCurrentRoleInfo;
    /** 调试模式 */
    private boolean debugMode = false;

    /** xgGenericCallBack */
    private XGGenericCallBack xgGenericCallBack;
    /** 设置商品信息回调 */
    private ProductInfoCallBack productInfoCallBack;
    /** 获取IP地区回调 */
    private GetIPRegionCallback getIPRegionCallback;
    /** 绑定账号状态回调 */
    private AccountBindCallBack accountBindCallBack;

    /** 扫码回调 */
    private ScanQrCodeCallback scanQrCodeCallback;

    /** 获取账号信息回调 */
    private GetAccountInfoCallback getAccountInfoCallback;

    /** 绑定账号 */
    private BindAccountCallback bindAccountCallback;

    /** 解绑账号 */
    private UnbindAccountCallback unbindAccountCallback;

    /** bindSecurityAppCallback */
    private BindSecurityAppCallback bindSecurityAppCallback;

    /** 绑定账号与游戏信息回调 */
    private BindInfoToGameWithBrowserCallback bindInfoToGameWithBrowserCallback;

    /** accountBehaviorCallback */
    private AccountBehaviorCallback accountBehaviorCallback;

    /** recordRoleInfoCallback */
    private RecordRoleInfoCallback recordRoleInfoCallback;

    /** faceRecogCallback */
    private FaceRecogCallback faceRecogCallback;

    /** 获取 uid info 回调 */
    private GetUidInfoCallback getUidInfoCallback;

    /** 获取支付请求校验回调 */
    private CheckPurchaseAuthCallback checkPurchaseAuthCallback;

    /**
     * Shared log text for the catch-all blocks below, so unexpected throws from channels, WhaleSDK
     * and optional modules are logged under one message instead of reaching the game.
     */
    private static final String CATCH_UNEXCEPT_THROWABLE = "catch unExcept throwable";

    /** 获取进程名 */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        // Finds this process's name by matching the current pid against the running-process list.
        // The loop stops at the first match, and null is returned when no entry has this pid.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /** 构造函数 */
    private SYVERIO() {}

    /** 获取唯一实例 */
    public static SYVERIO getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second check inside the lock stops two threads that both saw null from each building
        // their own instance.
        if (sInstance == null) {
            synchronized (SYVERIO.class) {
                if (sInstance == null) {
                    sInstance = new SYVERIO();
                }
            }
        }
        return sInstance;
    }

    private void initMessagePushConfig(Context context) {
        // Sets up push handling for a process other than the main one. The context must be an
        // Application, and because the cast sits inside the try, any other context type ends up as
        // a logged warning instead of a crash.
        XGLog.d("process is backgroundProcess, context:" + context);
        try {
            // MessageHandler gets SDKFactory's class loader before configInApplication runs, so it
            // loads its classes through the same loader as the channels.
            MessageHandler.getInstance().init(SDKFactory.class.getClassLoader());
            MessageHandler.getInstance().configInApplication((Application) context);
        } catch (Throwable error) {
            XGLog.w("Error occured when init message push in background process!", error);
        }
    }

    private void initQuestionnaire() {
        // Starts the questionnaire module when SDKFactory provides one; with no module packaged it
        // only logs an error. Runs from initXGOtherService, after sharing has been set up.
        try {
            XGQuestionnaire xgQuestionnaire = SDKFactory.getXGQuestionnaire();
            XGLog.d("[SYVERIO]initQuestionnaire,questionnaireService is-->" + xgQuestionnaire);
            if (xgQuestionnaire != null) {
                xgQuestionnaire.init();
            } else {
                XGLog.e("[SYVERIO]xgQuestionnaire, XG Questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    private void initWhaleSdk(Context applicationContext) {
        // WhaleSDK is initialised first, and its failure is only warned about, so the privacy
        // check below still runs.
        try {
            WhaleSDK.instance().init(applicationContext);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }

        // Only when XGHelpUtils reports that the privacy agreement was already accepted is
        // WhaleSDK told so and the device id set in XGInfo. Otherwise neither step happens here,
        // and getDeviceId returns whatever XGInfo holds without it.
        if (XGHelpUtils.isHadBeenAgree(applicationContext)) {
            this.setWhaleSdkAgreePrivacyAgreement();
            XGInfo.setXGDeviceId(applicationContext);
        }
    }

    /**
     * The class is looked up by name, so this works only when that class is packaged. When it is
     * absent, no agreement is awaited: the channels and the other services start here at once.
     */
    private void initXGPrivacy(Activity activity, Bundle saveInstanceState) {
        try {
            // Calls GamePrivacyManager.getInstance() and then its init(Activity, Bundle) through
            // reflection. When the class exists, this method starts no channels and no other
            // services itself.
            Class<?> gamePrivacyManager = Class.forName("com.syverio.client.core.manager.GamePrivacyManager");
            Method getInstance = gamePrivacyManager.getMethod("getInstance");
            Object privacyManager = getInstance.invoke(null);
            Method gamePrivacyManagerInit =
                    gamePrivacyManager.getMethod(
                            "init", Activity.class, Bundle.class);
            gamePrivacyManagerInit.invoke(privacyManager, activity, saveInstanceState);
        } catch (ClassNotFoundException e) {
            // Missing privacy module: channelOnCreate runs before initXGOtherService, so the
            // channels are created before sharing, questionnaires and push are configured for this
            // Activity.
            XGLog.i("privacy module is absent, channels start in onCreate");
            channelOnCreate(activity, saveInstanceState);
            initXGOtherService(activity);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    private boolean isForegroundProcess(Context context) {
        // Treats this process as the main one only when its pid is found in the running list and
        // its name equals the package name. For a package com.example.game, a process named
        // com.example.game:push returns false, and so does a pid missing from the list.
        boolean isForeground = false;
        int pid = android.os.Process.myPid();
        String processName = context.getPackageName();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (process.pid == pid && TextUtils.equals(processName, process.processName)) {
                isForeground = true;
                break;
            }
        }
        XGLog.i(isForeground ? "Current process is main process." : "Current process is child process.");
        return isForeground;
    }

    private void refreshQuestionnaireRoleInfo(RoleInfo roleInfo) {
        // Passes the role from onEnterGame to the questionnaire module. Without a module it logs
        // an error, and a throw from the module is logged here instead of breaking onEnterGame.
        try {
            XGQuestionnaire questionnaireService = SDKFactory.getXGQuestionnaire();
            if (questionnaireService != null) {
                XGLog.d("[SYVERIO]questionnaireService, roleInfo is: " + roleInfo);
                questionnaireService.refreshQuestionnaireRoleInfo(roleInfo);
            } else {
                XGLog.e("[SYVERIO]questionnaireService, XG questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    private void registerHeadsetPlugReceiver() {
        // Uses mActivity, so it must run after onCreate has stored the Activity. Each call puts a
        // new receiver in the field, and onDestroy unregisters whichever receiver the field then
        // holds.
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // From API 33 the overload with a flag is used; RECEIVER_NOT_EXPORTED keeps other apps
        // from sending to this receiver while the system's headset broadcast still arrives. Older
        // versions take the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(headsetPlugReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(headsetPlugReceiver, intentFilter);
        }
    }

    private void shareInit(Activity activity) {
        // Reads six share settings from XGInfo, each defaulting to an empty string, and hands them
        // to the share module. Several config keys differ from the map keys: config wechatid
        // becomes wechatappid, weiboid becomes weiboappid and qqappid keeps its name.
        try {
            XGShare shareService = SDKFactory.getXGShare();
            XGLog.d("[SYVERIO]shareInit,shareService is-->" + shareService);
            if (shareService != null) {
                Map<String, String> shareParamMap = new HashMap<>();
                String wechatid = XGInfo.getValue("wechatid", "");
                XGLog.d("wechatappid is-->" + wechatid);
                shareParamMap.put("wechatappid", wechatid);
                String weiboid = XGInfo.getValue("weiboid", "");
                XGLog.d("weiboappid is-->" + weiboid);
                shareParamMap.put("weiboappid", weiboid);
                String weiboappkey = XGInfo.getValue("weiboappkey", "");
                XGLog.d("weiboappkey is-->" + weiboappkey);
                shareParamMap.put("weiboappkey", weiboappkey);

                String weiboscope = XGInfo.getValue("weiboscope", "");
                XGLog.d("weiboscope is-->" + weiboscope);
                shareParamMap.put("weiboscope", weiboscope);

                String weiboredirecturl = XGInfo.getValue("weiboredirecturl", "");
                XGLog.d("weiboredirecturl is-->" + weiboredirecturl);
                shareParamMap.put("weiboredirecturl", weiboredirecturl);
                String qqid = XGInfo.getValue("qqappid", "");
                XGLog.d("qqappid is-->" + qqid);
                shareParamMap.put("qqappid", qqid);

                // A missing setting still yields a key with an empty value, so whenever the module
                // exists it receives all six keys; with no module packaged nothing is read or
                // sent.
                shareService.xgShareinit(activity, shareParamMap);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 返回适龄回调函数对象
     *
     * @return playerFillAgeCallback 适龄回调函数对象
     */
    public PlayerFillAgeCallback GetPlayerFillAgeCallback() {
        // Exposes the listener stored by setPlayerFillAgeCallback; it is null until that setter
        // runs.
        return playerFillAgeCallback;
    }

    /**
     * 动态添加别名
     *
     * @param alias 别名
     * @param aliasType 别名类型
     * @return 是否添加成功
     */
    @Override
    public boolean addAlias(String alias, String aliasType) {
        XGLog.i("addAlias");
        // Like the other tag and alias calls, this needs the activity handler held by
        // MessageHandler. With no handler, or when the handler throws, false is returned, the same
        // value as a refusal by the handler.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                return activityHandler.addAlias(alias, aliasType);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        return false;
    }

    /**
     * Forwards one key/value attribute to WhaleSDK; a WhaleSDK failure is only warned about, so
     * the caller never sees it.
     */
    @Override
    public void addCommonAttribute(String key, String value) {
        XGLog.d(MessageFormat.format("begin to addCommonAttribute. key={0} value={1}", key, value));
        try {
            WhaleSDK.instance().addCommonAttribute(key, value);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to addCommonAttribute. key={0} value={1}", key, value));
    }

    /**
     * 动态添加排他别名(原有别名被覆盖)
     *
     * @param alias 排他别名
     * @param aliasType   别名类型
     * @return 是否添加成功
     */
    @Override
    public boolean addExclusiveAlias(String alias, String aliasType) {
        XGLog.i("addExclusiveAlias");
        // Same flow as addAlias but calls the handler's exclusive variant; false covers a missing
        // handler, a throw and a refusal alike.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                return activityHandler.addExclusiveAlias(alias, aliasType);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        return false;
    }

    /**
     * 添加本地化报警推送
     *
     * @param requestCode 请求码
     * @param year        年
     * @param month       月
     * @param day         天
     * @param hour        小时
     * @param minute      分钟
     * @param second      秒
     * @param alartInterval    报警间隔
     * @param counts      报警数量
     */
    @Override
    public void addLocalNotification(int requestCode, int year, int month, int day, int hour, int minute, int second, int alartInterval, int counts) {
        XGLog.i("addLocalNotification");
        // The time and repeat values go to the activity handler unchanged, with nothing validated
        // here; without a handler the call ends silently after the log line.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                activityHandler.addLocalNotification(requestCode, year, month, day, hour, minute, second, alartInterval, counts);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
    }

    public void addPublicBodyToLog(String publicBodyContent) {
        // Adds the text to GPM's common log parameters; skipped when SDKFactory has no GPM module.
        if (SDKFactory.getGpm() != null) {
            SDKFactory.getGpm().addCommonParams(publicBodyContent);
        }
    }

    /**
     * 动态添加标签
     *
     * @param tags 标签组
     * @return 是否添加成功
     */
    @Override
    public boolean addTag(String[] tags) {
        XGLog.i("addTag");
        // Returns the handler's answer for the tag array, or false with no handler or on a throw.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                return activityHandler.addTag(tags);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        return false;
    }

    @Override
    public void bindAccount(Activity activity, String customParams) {
        XGLog.i(
                MessageFormat.format(
                        "begin to bindAccount. activity={0}, customParams={1}", activity, customParams));
        // Hands over the bindAccountCallback stored by setBindAccountCallback, so null is passed
        // when that setter has not run. Without a login channel nothing is sent and only the end
        // log line follows.
        try {
            if (SDKFactory.getLoginChannel() != null) {
                SDKFactory.getLoginChannel().bindAccount(activity, customParams, bindAccountCallback);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to bindAccount. activity={0}, customParams={1}", activity, customParams));
    }

    public void bindInfoToGameWithBrowser(String sceneType, String extInfo) {
        XGLog.i(
                String.format(
                        "begin to bindInfoToGameWithBrowser. type = %s, ext = %s",
                        sceneType, extInfo));
        // There is no try block here, so a throw from the browser-binding module reaches the
        // caller; when SDKFactory has no such module the call does nothing.
        IBindInfoToGameWithBrowser bindInfoToGameWithBrowser = SDKFactory.getBindInfoToGameWithBrowser();
        if (bindInfoToGameWithBrowser != null) {
            bindInfoToGameWithBrowser.bindInfoToGameWithBrowser(sceneType, extInfo);
        }
    }

    /**
     * 绑定手机
     *
     * @param bindMobileInfo 绑定参数
     * @param customParams 补充参数
     * @param callback 回调
     */
    @Override
    public void bindMobile(BindMobileInfo bindMobileInfo, String customParams, ActivityCallBack callback) {
        try {
            // The login channel gets the first chance: a true return means it took the request and
            // the web fallback is skipped. A false return, a missing channel or a throw all fall
            // through to the fallback.
            XGChannel xgChannel= SDKFactory.getLoginChannel();
            if (xgChannel != null && xgChannel.bindMobile(bindMobileInfo, customParams,callback)) {
                XGLog.i("bindMobile by channel");
                return;
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }

        try {
            // Fallback: XGBindMobile is loaded with this class's loader, a fresh instance is built
            // with its no-argument constructor on every call and its bindMobile is invoked. If the
            // class is not packaged, the error is logged and the callback is not called from here.
            Class<?> moduleClass = getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            Object xgBindMobile = moduleClass.newInstance();
            Method bindMobile = moduleClass.getMethod("bindMobile", BindMobileInfo.class, String.class, ActivityCallBack.class);
            bindMobile.invoke(xgBindMobile, bindMobileInfo, customParams, callback);
        } catch (Throwable throwable) {
            XGLog.e("Error occured when binding mobile", throwable);
        }
    }

    @Override
    public void bindSecurityApp(String type, String extraInfo) {
        // Passes the listener from setBindSecurityAppCallback; with no security-app module the
        // call does nothing.
        IBindSecurityApp securityApp = SDKFactory.getIBindSecurityApp();
        if (securityApp != null) {
            securityApp.bind(type, extraInfo, bindSecurityAppCallback);
        }
    }

    @Override
    public Object callXGMethod(
            String methodName, Object param, XGGenericCallBack callBack, String jsonInfo) {
        XGLog.i("call xg method start:" + methodName);
        // A null or empty name throws IllegalArgumentException before any dispatch.
        if (TextUtils.isEmpty(methodName)) {
            throw new IllegalArgumentException("method name must not be empty");
        }

        // The core reflector is asked first; a non-null result is returned at once and the
        // channels are never consulted.
        Object result =
                CallExtMethodUtils.CallMethodInSYVERIOChannelCore(methodName, param, callBack, jsonInfo);
        if (result == null) {
            if (SDKFactory.getSDKs().isEmpty()) {
                XGLog.e("xg channel not found");
            }

            // Only the first channel reporting support handles the call, and later channels are
            // skipped. With channels A and B both supporting a name, only A.handleOpenCall runs;
            // with no supporting channel, or a handler that returns null, null comes back.
            for (XGChannel xgChannel : SDKFactory.getSDKs()) {
                if (xgChannel.isMethodSupported(methodName)) {
                    result = xgChannel.handleOpenCall(methodName, param, callBack, jsonInfo);
                    break;
                }
            }
            XGLog.i("call xg method end:" + methodName);
        }
        return result;
    }

    public void channelOnCreate(Activity activity, Bundle savedInstanceState) {
        // Reports the start of channel initialisation, then gives each channel both onCreate
        // overloads, the one-argument form first. There is no try here, so a throw from one
        // channel skips the rest and reaches the caller; from onCreate it ends in that method's
        // catch.
        XGReporter.getInstance().channelInitBegin();
        for (XGChannel channel : SDKFactory.getSDKs()) {
            channel.onCreate(activity);
            channel.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void checkPurchaseAuth() {
        SDKFactory.getLoginChannel().checkPurchaseAuth();
    }

    /**
     * 创建角色名字
     */
    @Override
    public void createRoleName() {
        SDKFactory.getLoginChannel().createRoleName();
    }

    /**
     * 处理自定义推送动作。
     *
     * @param data 动作类型
     * @param type 动作参数
     */
    @Override
    public void dealWithCustomActions(String data, String type) {
        // data picks the action and type carries its argument. Any other action string is ignored
        // silently; with no message callback set, the action is logged as an error and dropped.
        if (messageCallBack == null) {
            // The action string picks the MessageCallBack method and type is passed as its single
            // argument.
            XGLog.e("dealWithCustomActions error callback is null");
        } else if (TextUtils.equals("launchApp", data)) {
            messageCallBack.launchApp(type);
        } else if(TextUtils.equals("openUrl", data)){
            messageCallBack.openUrl(type);
        } else if(TextUtils.equals("openActivity", data)){
            messageCallBack.openActivity(type);
        } else if(TextUtils.equals("dealWithCustomAction", data)){
            messageCallBack.dealWithCustomAction(type);
        }
    }

    /**
     * 处理自定义消息。
     *
     * @param dataStr 消息custom内容字符串
     */
    @Override
    public void dealWithCustomMessage(String dataStr) {
        // Forwards the raw custom message text to the listener from setXGMessageCallBack; with
        // none set it logs an error and the message is dropped.
        if (messageCallBack != null) {
            XGLog.i("dealWithCustomMessage");
            messageCallBack.dealWithCustomMessage(dataStr);
        } else {
            XGLog.e("dealWithCustomMessage error callback is null");
        }
    }

    /**
     * 处理获取token结果
     *
     * @param dataStr token内容
     */
    @Override
    public void dealWithDeviceToken(String dataStr) {
        // The device token reaches the game only if a MessageCallBack was set; otherwise it is
        // logged and dropped.
        if (messageCallBack != null) {
            XGLog.i("dealWithDeviceToken");
            messageCallBack.dealWithDeviceToken(dataStr);
        } else {
            XGLog.e("dealWithDeviceToken error callback is null");
        }
    }

    /**
     * 当消息设置为弹出框提醒，收到推送消息后回调
     *
     * @param dataStr 消息custom内容字符串
     */
    @Override
    public void dealWithNotificationMessage(String dataStr) {
        // Routes messages shown as pop-up notifications to the same listener; dropped with an
        // error log when none is set.
        if (messageCallBack != null) {
            XGLog.i("dealWithNotificationMessage");
            messageCallBack.dealWithNotificationMessage(dataStr);
        } else {
            XGLog.e("dealWithNotificationMessage error callback is null");
        }
    }

    /**
     * 动态删除标签
     *
     * @param tags 标签组
     * @return 是否删除成功
     */
    @Override
    public boolean delTag(String[] tags) {
        XGLog.i("delTag");
        // Returns the handler's result for removing the tags, or false when there is no handler or
        // it throws.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                return activityHandler.delTag(tags);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        return false;
    }

    /** 删除账号 */
    @Override
    public void deleteAccount() {
        XGLog.i("begin to deleteAccount.");
        // Account deletion goes to the login channel only; without one a hint about wiring the
        // lifecycle calls is logged.
        try {
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                xgChannel.deleteAccount();
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    @Override
    public void exchangeGiftCode(String uid, String roleId, String zoneId, String serverId, String cdkey, String dispatchUrl, String customData, String userInfoUrl, ActivityCallBack callback) {
        // Reaches the gift-code module by name, builds a new instance for each call and sends one
        // parameter map. customData is stored under the key customInfo, and language comes from
        // XGInfo rather than from the caller.
        try {
            XGLog.i("begin exchangeGiftCode");
            Class<?> moduleClass = getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGGiftService");
            Object xgGiftService = moduleClass.newInstance();
            Method exchangeGiftCode = moduleClass.getMethod("exchangeGiftCode", Map.class, ActivityCallBack.class);
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("roleId", roleId);
            params.put("zoneId", zoneId);
            params.put("serverId", serverId);
            params.put("cdkey", cdkey);
            params.put("dispatchUrl", dispatchUrl);
            params.put("customInfo", customData);
            params.put("userInfoUrl", userInfoUrl);
            params.put("language", XGInfo.getChannelLanguage());

            // If the class or method is missing nothing is sent and the callback is not called
            // from here; only the error is logged.
            exchangeGiftCode.invoke(xgGiftService, params, callback);
            XGLog.i("end exchangeGiftCode");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            XGLog.e("Error occurred when exchange giftCode", throwable);
        }
    }

    @Override
    public void exit(final Activity activity, final ExitCallBack exitCallBack, String customParams) {
        // The ExitCallBack passed in is what reaches the channels; the field set by
        // setExitCallBack is not read by this method.
        XGLog.d(
                MessageFormat.format(
                        "begin to exit. activity={0}, exitCallBack={1}, customParams={2}",
                        activity, exitCallBack, customParams));

        try {
            // Each channel gets its own ExitCallBackWrapper around the same callback. A throw from
            // one channel ends the loop, so channels later in the list get no exit call.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.exit(activity, new ExitCallBackWrapper(exitCallBack), customParams);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to exit. activity={0}, exitCallBack={1}, customParams={2}",
                        activity, exitCallBack, customParams));
    }

    @Override
    public void followWeibo(String uid) {
        try {
            // Needs the weiboappkey setting; without it the method warns and returns before any
            // Intent is built.
            XGLog.i("start FollowWeibo. weiboId = " + uid);
            String weibokey = XGInfo.getValue("weiboappkey", "");
            if (TextUtils.isEmpty(weibokey)) {
                XGLog.w("FollowWeibo failed because appkey is empty!");
                return;
            }
            // The app key goes into the link twice and the uid once, inserted as given without
            // encoding. With key K and uid U the link carries lfid=OP_K, uid=U and a launchid
            // ending in OP_K.
            String url = String.format("sinaweibo://userinfo?luicode=10000360&lfid=OP_%s&uid=%s&launchid=10000360-OP_%s", weibokey, uid, weibokey);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starts from mActivity in a new task. Any throw in this block, including no installed
            // app that can open the link, shows a toast asking the player to install the client.
            mActivity.startActivity(intent);
            XGLog.i("end FollowWeibo.");
        } catch (Throwable e) {
            ToastUtil.showToast(mActivity, "未安装微博客户端，请安装后重试");
            e.printStackTrace();
        }
    }

    @Override
    public void getAccountBehavior() {
        // Returns at once when no AccountBehaviorCallback is set, so the core module is not even
        // loaded in that case.
        if (accountBehaviorCallback == null) return;
        try {
            // AccountUtils.getAccountBehavior is static, hence the null receiver; a missing class
            // or method only prints a stack trace and the callback hears nothing from here.
            Class<?> accountUtils = Class.forName("com.syverio.client.core.utils.AccountUtils");
            Method get_account_behavior = accountUtils.getDeclaredMethod("getAccountBehavior", AccountBehaviorCallback.class);
            get_account_behavior.invoke(null, accountBehaviorCallback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAccountBindState() {
        XGLog.i("begin to getAccountBindState.");
        // Queries the login channel with the listener from setAccountBindCallBack, which is null
        // if that setter has not run.
        try {
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                xgChannel.getAccountBindState(accountBindCallBack);
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /** 获取账号信息 */
    @Override
    public void getAccountInfo() {
        XGLog.i("begin to getAccountInfo.");
        // Passes the listener from setGetAccountInfoCallback; without a login channel only a hint
        // is logged.
        try {
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                xgChannel.getAccountInfo(getAccountInfoCallback);
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 获取广告渠道ID
     */
    @Override
    public String getAdChannelId() {
        // Read straight from XGInfo, with no channel or logging involved.
        return XGInfo.getXgAdChannelId();
    }

    /** 获取app下载的目标地址 */
    @Override
    public String getAppDownloadUrl() {
        XGLog.d("start getAppDownloadUrl");
        try {
            // Asks the core module's singleton for the download URL, passing the stored game
            // Activity. Any failure, a missing module included, returns an empty string rather
            // than null.
            Class<?> moduleClass =
                    Class.forName("com.syverio.client.core.XGCoreEntry");
            Method getInstance = moduleClass.getMethod("getInstance");
            Object coreEntry = getInstance.invoke(null);
            Method getAppDownloadUrl = moduleClass.getMethod("getAppDownloadUrl", Activity.class);
            return (String)getAppDownloadUrl.invoke(coreEntry, getGameActivity());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            XGLog.i("getAppDownloadUrl failed. msg : " + throwable.getMessage());
            return "";
        }
    }

    @Override
    public void getBindInfo(String eventParams, QueryMobileInfoCallBack callback) {
        try {
            // The app id from XGInfo goes first, ahead of the caller's event parameters. The
            // module class is loaded with this class's loader and a new instance is made per call;
            // failures are logged and the callback is not called from here.
            String xgAppId = XGInfo.getXGAppId();
            Class<?> moduleClass = getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            Object xgBindMobile = moduleClass.newInstance();
            Method getBindInfo = moduleClass.getMethod("getBindInfo", String.class, String.class, QueryMobileInfoCallBack.class);
            getBindInfo.invoke(xgBindMobile, xgAppId, eventParams, callback);
        } catch (Throwable throwable) {
            XGLog.e("Error occured when get bind info", throwable);
        }
    }

    @Override
    public void getBindInfoByMobile(String mobile, QueryMobileInfoCallBack callback) {
        try {
            // Same reflective path as getBindInfo, but the lookup key is the phone number.
            String xgAppId = XGInfo.getXGAppId();
            Class<?> moduleClass = getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            Object xgBindMobile = moduleClass.newInstance();
            Method getBindInfoByMobile = moduleClass.getMethod("getBindInfoByMobile", String.class, String.class, QueryMobileInfoCallBack.class);
            getBindInfoByMobile.invoke(xgBindMobile, xgAppId, mobile, callback);
        } catch (Throwable throwable) {
            XGLog.e("Error occured when get bind info by mobile", throwable);
        }
    }

    @Override
    public void getBindInfoByUid(String uid, QueryMobileInfoCallBack callback) {
        try {
            // The login channel may answer by returning true; otherwise the lookup falls back to
            // the web module with the app id and uid, as getBindInfo does.
            XGChannel xgChannel= SDKFactory.getLoginChannel();
            if (xgChannel != null && xgChannel.getBindInfoByUid(uid,callback)) {
                XGLog.e("getBindInfoByUid by channel uid : " + uid);
                return;
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }

        try {
            String xgAppId = XGInfo.getXGAppId();
            Class<?> moduleClass = getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            Object xgBindMobile = moduleClass.newInstance();
            Method getBindInfoByUid = moduleClass.getMethod("getBindInfoByUid", String.class, String.class, QueryMobileInfoCallBack.class);
            getBindInfoByUid.invoke(xgBindMobile, xgAppId, uid, callback);
        } catch (Throwable throwable) {
            XGLog.e("Error occured when get bind info by uid", throwable);
        }
    }

    public BindInfoToGameWithBrowserCallback getBindInfoToGameWithBrowserCallback() {
        return this.bindInfoToGameWithBrowserCallback;
    }

    /**
     * 获取渠道ID
     *
     * @return String 渠道ID
     */
    @Override
    public String getChannelId() {
        XGLog.d("begin to getChannelId.");
        // The ids come from the installed package through XGChannelUtil; hasPackedChannel compares
        // this value against the test id.
        String channelId = XGChannelUtil.getPackageChannelIds();
        XGLog.d(MessageFormat.format("end to getChannelId. channelId={0}", channelId));
        return channelId;
    }

    public CheckPurchaseAuthCallback getCheckPurchaseAuthCallback() {
        return checkPurchaseAuthCallback;
    }

    /**
     * 获取当前角色信息
     *
     * @return RoleInfo 当前角色信息
     */
    public RoleInfo getCurrentRoleInfo() {
        // Returns the role stored by onEnterGame, or null before any role has entered the game.
        return mCurrentRoleInfo;
    }

    /**
     * 获取xgDeviceId
     *
     * @return String
     */
    @Override
    public String getDeviceId() {
        XGLog.d("begin to getDeviceId.");
        // Returns the id held in XGInfo; at startup initWhaleSdk sets it only when the privacy
        // agreement was already accepted.
        String deviceId = XGInfo.getXGDeviceId();
        XGLog.d(MessageFormat.format("end to getDeviceId. xgDeviceId={0}", deviceId));
        return deviceId;
    }

    public ExitCallBack getExitCallBack() {
        return this.exitCallBack;
    }

    /**
     * 获取拉起人脸识别回调事件
     */
    public FaceRecogCallback getFaceRecogCallback() {
        return this.faceRecogCallback;
    }

    /**
     * 获取游戏activity对象
     *
     * @return Activity 游戏activity对象
     */
    public Activity getGameActivity() {
        // Returns the Activity stored by onCreate; it is null before onCreate, and methods that
        // start screens, read audio devices or request permissions rely on it.
        return mActivity;
    }

    /**
     * 获取游戏application对象
     *
     * @return Context 游戏context对象
     */
    public Context getGameApplication() {
        // Returns the context stored by onApplicationCreate, which is set only in the main
        // process.
        return mApplication;
    }

    /**
     * 获取 getUidInfoCallback
     */
    public GetUidInfoCallback getGetUidInfoCallback() {
        return this.getUidInfoCallback;
    }

    @Override
    public String getGid() {
        // Delegates to SYVERIOChannelCoreMethodReflector, as getSid does.
        return SYVERIOChannelCoreMethodReflector.getInstance().getGid();
    }

    public HeadsetCallback getHeadsetCallback() {
        return headsetCallback;
    }

    @Override
    public void getIPRegion() {
        XGLog.i("begin to getIPRegion.");
        // Passes the listener from setGetIPRegionCallback to the login channel.
        try {
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                xgChannel.getIPRegion(getIPRegionCallback);
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    public String getOperationToolInfo() {
        XGLog.i("begin to getOperationToolInfo.");
        try {
            // Returns the core module's operation-tool info, or an empty string on any failure, a
            // missing module included.
            Class<?> moduleClass =
                    Class.forName("com.syverio.client.core.XGCoreEntry");
            Method getInstance = moduleClass.getMethod("getInstance");
            Object coreEntry = getInstance.invoke(null);
            Method getOperationToolInfo = moduleClass.getMethod("getOperationToolInfo");
            return (String)getOperationToolInfo.invoke(coreEntry);
        } catch (Throwable throwable) {
            XGLog.w("Fail to getOperationToolInfo, msg = " + throwable.getMessage());
            throwable.printStackTrace();
            return "";
        }
    }

    /**
     * 获取xgPlanId
     *
     * @return String xgPlanId
     */
    @Override
    public String getPackId() {
        // Returns XGInfo's plan id unchanged.
        return XGInfo.getXGPlanId();
    }

    @Override
    public void getProductsInfo(List<String> productIds) {
        // productIds must not be null, because its toString runs before the try.
        XGLog.i(
                MessageFormat.format(
                        "begin to getProductsInfo. productIDs = {0} ", productIds.toString()));
        try {
            XGChannel mXGChannel = SDKFactory.getLoginChannel();
            if (mXGChannel != null) {
                // The answer goes to the listener from setProductInfoCallBack.
                mXGChannel.getProductsInfo(productIds, productInfoCallBack);
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    public RecordRoleInfoCallback getRecordRoleInfoCallback() {
        return this.recordRoleInfoCallback;
    }

    @Override
    public void getRoleNamesSortByWeight(String roleNamesSortByWeight) {
        try {
            // Forwards the name list to the core module together with mActivity; a failure only
            // logs a warning and prints the stack trace.
            Class<?> moduleClass = Class.forName("com.syverio.client.core.XGCoreEntry");
            Method getInstance = moduleClass.getMethod("getInstance");
            Object coreEntry = getInstance.invoke(null);
            Method getRoleNamesSortByWeight = moduleClass.getMethod("getRoleNamesSortByWeight", Activity.class, String.class);
            getRoleNamesSortByWeight.invoke(coreEntry, mActivity, roleNamesSortByWeight);
        } catch (Throwable throwable) {
            XGLog.w("fail to getRoleNamesSortByWeight, msg = " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    public ScanQrCodeCallback getScanQrCodeCallback() {
        return this.scanQrCodeCallback;
    }

    @Override
    public String getSid() {
        return SYVERIOChannelCoreMethodReflector.getInstance().getSid();
    }

    /** 获取系统当前语言 */
    @Override
    public String getSystemLanguage() {
        XGLog.i("begin to getSystemLanguage.");
        // Returns the login channel's language; when there is no login channel or it throws, "en"
        // is returned instead.
        try {
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                return xgChannel.getSystemLanguage();
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        return "en";
    }

    /**
     * 获取Token
     *
     * @return String Token
     */
    @Override
    public String getToken() {
        XGLog.i("getToken");
        // Returns the push device token from the activity handler, or null with no handler or on a
        // throw, so callers must check for null.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                return activityHandler.getDevicetoken();
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        return null;
    }

    @Override
    public void getUidInfo() {
        try {
            // Calls the static AccountUtils.getUidInfo with the game Activity and the listener
            // from setGetUidInfoCallback; a missing class or method is only logged.
            Class<?> accountUtils = Class.forName("com.syverio.client.core.utils.AccountUtils");
            Method get_uid_info = accountUtils.getDeclaredMethod("getUidInfo", Activity.class, GetUidInfoCallback.class);
            get_uid_info.invoke(null, getGameActivity(), getUidInfoCallback);
        } catch (Throwable e) {
            e.printStackTrace();
            XGLog.i("call savePictureToAlbum failed. msg : " + e.getMessage());
        }
    }

    /**
     * 获取用户状态
     *
     * @return int 用户状态
     */
    @Override
    public int getUserState() {
        XGLog.d("begin to getUserState.");
        // Returns the login channel's state, or 0 when there is no channel or it throws; the end
        // log line is written only on that fallback path.
        try {
            if (SDKFactory.getLoginChannel() != null) {
                return SDKFactory.getLoginChannel().getUserState();
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d("end to getUserState.");
        return 0;
    }

    /**
     * 获取xgAppId
     *
     * @return xgAppId
     */
    @Override
    public String getXGAppId() {
        return XGInfo.getXGAppId();
    }

    public XGGenericCallBack getXgGenericCallBack() {
        return xgGenericCallBack;
    }

    /**
     * 是否有带渠道包
     *
     * @return boolean
     */
    @Override
    public boolean hasPackedChannel() {
        // False when the channel id is null or equals xgtest, true otherwise; getChannelId runs
        // once or twice per check, and each run writes its own log lines.
        return !(getChannelId() == null || "xgtest".equals(getChannelId()));
    }

    public boolean headsetAvailable() {
        // Needs mActivity. Below API 23 the AudioManager flags decide; from API 23 it scans output
        // devices and returns true on the first wired headphone, wired headset, Bluetooth A2DP or
        // Bluetooth SCO device. A null AudioManager counts as no headset.
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn());
        } else {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo info : audioDevices) {
                if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void initQuestionnaire(Activity activity, QuestionnaireCallBack questionnaireCallBack) {
        try {
            // Passes the game's QuestionnaireCallBack to the module; this is separate from the
            // no-argument setup that initXGOtherService runs.
            XGQuestionnaire questionnaireService = SDKFactory.getXGQuestionnaire();
            XGLog.d(
                    "[SYVERIO]initQuestionnaire questionnaireCallBack,questionnaireService is-->"
                            + questionnaireService);
            if (questionnaireService != null) {
                questionnaireService.initQuestionnaire(activity, questionnaireCallBack);
            } else {
                XGLog.e("[SYVERIO]xgQuestionnaire, XG Questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    public void initXGOtherService(Activity activity) {
        // Runs share setup, questionnaire setup and push activity setup in that order. The first
        // two catch their own failures, while configInActivity has no try here, so its throw
        // reaches the caller.
        XGLog.i("initXGOtherService");
        shareInit(activity);
        initQuestionnaire();
        MessageHandler.getInstance().configInActivity(activity);
    }

    @Override
    public boolean isMethodSupport(String methodName) {
        XGLog.d(
                MessageFormat.format(
                        "begin to isMethodSupport. methodName={0}", methodName));
        // True as soon as one channel supports the name; a throw from a channel ends the search
        // and leaves the answer false.
        boolean returnValue = false;
        try {
            for (XGChannel channel : SDKFactory.getSDKs()) {
                if (channel.isMethodSupported(methodName)) {
                    returnValue = true;
                    break;
                }
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to isMethodSupport. methodName={0}, returnValue={1}",
                        methodName, returnValue));
        return returnValue;
    }

    @Override
    public boolean joinQQGroup(String qqGroup) {
        XGLog.d("start joinQQGroup");
        try {
            // Returns the core module's answer, unboxed from Boolean; false on any failure, a
            // missing module included.
            Class<?> moduleClass =
                    Class.forName("com.syverio.client.core.XGCoreEntry");
            Method getInstance = moduleClass.getMethod("getInstance");
            Object coreEntry = getInstance.invoke(null);
            Method joinQQGroup = moduleClass.getMethod("joinQQGroup", Activity.class, String.class);
            return (Boolean)joinQQGroup.invoke(coreEntry, getGameActivity(), qqGroup);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            XGLog.i("joinQQGroup failed. msg : " + throwable.getMessage());
            return false;
        }
    }

    /**
     * 查看当前设备的标签组
     *
     * @return List<String> 标签组对应的集合
     */
    @Override
    public List<String> listTag() {
        XGLog.i("listTag");
        // Returns the handler's tag list, or null with no handler or on a throw.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                return activityHandler.listTag();
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        return null;
    }

    @Override
    public int logToGpm(String msg, int level, String kvs) {
        // The empty string is passed as mod. The return is the current GPM log level, not a
        // success flag.
        XGLog.logToGpm(msg, level, kvs, /*mod=*/ "");
        // The same level as the other overload, which passes mod through unchanged.
        return XGLog.getGmpLogLevel();
    }

    @Override
    public int logToGpm(String msg, int level, String kvs, String mod) {
        XGLog.logToGpm(msg, level, kvs, mod);
        return XGLog.getGmpLogLevel();
    }

    @Override
    public void login(Activity activity, String customParams) {
        XGLog.i(
                MessageFormat.format(
                        "begin to login. activity={0}, customParams={1}", activity, customParams));
        // Login start is reported to XGReporter and WhaleSDK before the channel is looked up, so
        // both events are sent even when there is no login channel.
        XGReporter.getInstance().xgLoginBegin();
        onEventSync("xg.login.begin", "西瓜被调用登录入口", null);
        try {
            XGChannel mXGChannel = SDKFactory.getLoginChannel();
            if (mXGChannel != null) {
                XGReporter.getInstance().channelLoginBegin();
                // customParams are saved in XGInfo before the channel's login starts, so they are
                // already stored while the channel logs in.
                XGInfo.setLoginParams(customParams);
                mXGChannel.login(activity, customParams);
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.i(
                MessageFormat.format(
                        "end to login. activity={0}, customParams={1}", activity, customParams));
    }

    /**
     * 登出用户
     *
     * @param activity 用户登出的activity对象
     * @param customParams 自定义参数
     */
    @Override
    public void logout(Activity activity, String customParams) {
        XGLog.d(
                MessageFormat.format(
                        "begin to logout. activity={0}, customParams={1}", activity, customParams));
        // Channel logout and WhaleSDK's account logout share one try, so a throw from the channel
        // skips the WhaleSDK report.
        try {
            SDKFactory.getLoginChannel().logout(activity, customParams);
            WhaleSDK.instance().onAccountLogout();
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                    "end to logout. activity={0}, customParams={1}", activity, customParams));
    }

    @Override
    public void manageBackgroundMode(boolean isActive){
        XGLog.i("begin to call manageBackgroundMode, isActive = " + isActive);
        try {
            // Calls the static KeepLiveService.manageBackgroundMode with mActivity; when that
            // module is not packaged the failure is only warned about.
            Class<?> moduleClass = Class.forName("com.syverio.foreground.service.KeepLiveService");
            Method manageBackgroundMode = moduleClass.getMethod("manageBackgroundMode", Activity.class, boolean.class);
            manageBackgroundMode.invoke(null, mActivity, isActive);
        } catch (Throwable throwable) {
            XGLog.w("fail to call manageBackgroundMode, msg = " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onactivityresult. activity={0},requestCode={1},resultCode={2},data={3}",
                        activity, requestCode, resultCode, data));
        try {
            // Every channel sees the result in list order; a throw ends the loop, so later
            // channels miss it.
            for (XGChannel xgChannel : SDKFactory.getSDKs()) {
                xgChannel.onActivityResult(activity, requestCode, resultCode, data);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onactivityresult. activity={0},requestCode={1},resultCode={2},data={3}",
                        activity, requestCode, resultCode, data));
    }

    @Override
    public boolean onActivityResultWithPropagationStopRet(
            Activity activity, int requestCode, int resultCode, Intent data) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onActivityResultWithPropagationStopRet. activity={0},requestCode={1},resultCode={2},data={3}",
                        activity, requestCode, resultCode, data));
        // Stops at the first channel that returns true and returns true; false means no channel
        // claimed the result, or a throw cut the loop short.
        boolean isHandledInChannel = false;
        try {
            for (XGChannel xgChannel : SDKFactory.getSDKs()) {
                if (xgChannel.onActivityResultWithPropagationStopRet(activity, requestCode, resultCode, data)) {
                    isHandledInChannel = true;
                    break;
                }
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onActivityResultWithPropagationStopRet. activity={0},requestCode={1},resultCode={2},data={3}",
                        activity, requestCode, resultCode, data));
        return isHandledInChannel;
    }

    @Override
    public void onApplicationAttachBaseContext(Context context) {
        // Child processes return before anything, log setup included, is initialised.
        if (!isForegroundProcess(context)) return;
        // XGLog.init comes first so the log lines below work. Then configuration is read from
        // assets, game info is set and SDKFactory.load builds the channel list that the later
        // lifecycle loops walk.
        XGLog.init(context);
        XGLog.i(MessageFormat.format("begin to onApplicationAttachBaseContext. context={0}", context));
        try {
            XGInfo.loadFromAssertConfig(context);
            XGInfo.setGameInfo(context);
            SDKFactory.load();
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onApplicationAttachBaseContext(context);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.i(MessageFormat.format("end to onApplicationAttachBaseContext. context={0}", context));
    }

    /**
     * Application创建时初始化
     *
     * @param context ApplicationContext
     */
    @Override
    public void onApplicationCreate(Context context) {
        // Child processes return at once, so mApplication, GPM, WhaleSDK and the channels stay
        // uninitialised in them.
        if (!isForegroundProcess(context)) {
            XGLog.i("Current process is child process");
            return;
        }

        mApplication = context;
        // step1: init gpm
        if (SDKFactory.getGpm() != null) {
            // GPM starts first, ahead of the launch report, WhaleSDK and the channels.
            SDKFactory.getGpm().init(context);
        }
        XGReporter.getInstance().xgLaunch();
        XGReporter.getInstance().xgTrace("xgInitWhaleSDKBegin");
        // step2: init whale
        initWhaleSdk(context);
        XGReporter.getInstance().xgTrace("xgInitWhaleSDKEnd");
        // step3: init pre env
        XGInfo.setGameInfo(context);

        XGLog.i(MessageFormat.format("begin to onApplicationCreate. context={0}", context));
        XGReporter.getInstance().xgTrace("xgApplicationCreateBegin");
        onEventSync("xg.application.create.begin", "西瓜ApplicationCreateBegin", null);
        // Loads the application-level part of the factory before the login and pay channels are
        // fetched below.
        SDKFactory.loadByApplication(context);

        // init channel
        onEventSync("xg.channel.init.begin", "渠道初始化开始", null);
        try {
            XGReporter.getInstance().xgTrace("xgChannelApplicationCreateBegin");
            // The wrapper is installed before the channel's onApplicationCreate, so user events
            // raised during that call already have a target. setUserCallBack later fills the same
            // wrapper with the game's callback, so the two calls can come in either order.
            if (SDKFactory.getLoginChannel() != null) {
                SDKFactory.getLoginChannel().setUserCallBack(userCallbackWrapper);
                SDKFactory.getLoginChannel().onApplicationCreate(context);
            }

            // The pay channel is created on its own and may be absent; pay then falls back to the
            // login channel.
            if (SDKFactory.getPayChannel() != null) {
                SDKFactory.getPayChannel().onApplicationCreate(context);
            }
            XGReporter.getInstance().xgTrace("xgChannelApplicationCreateEnd");
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }

        // Outside the try: the context must be an Application, or the cast throws to the caller.
        MessageHandler.getInstance().configInApplication((Application) context);
        XGReporter.getInstance().xgTrace("xgApplicationCreateEnd");
        onEventSync("xg.application.create.end", "西瓜ApplicationCreateEnd", null);
        XGLog.i(MessageFormat.format("end to onApplicationCreate. context={0}", context));

    }

    /**
     * Application终止时
     *
     * @param context ApplicationContext
     */
    @Override
    public void onApplicationTerminate(Context context) {
        if (!isForegroundProcess(context)) return;
        XGLog.i(MessageFormat.format("begin to onApplicationTerminate. context={0}", context));
        // Skipped in child processes; otherwise each channel is told in list order, and a throw
        // stops the rest.
        try {
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onApplicationTerminate(context);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.i(MessageFormat.format("end to onApplicationTerminate. context={0}", context));
    }

    /**
     * 与Activity的onBackPressed方法一致
     *
     * @param activity 游戏主Activity
     */
    @Override
    public void onBackPressed(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onBackPressed. activity={0}", activity));
        // Passes the back press to every channel; no channel result is collected, so nothing here
        // tells the game whether it was handled.
        try {
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onBackPressed(activity);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onBackPressed. activity={0}", activity));
    }

    /** 关闭公告接口 */
    @Override
    public void onCloseAnnouncement() {
        XGLog.d("begin to onCloseAnnouncement.");
        // Only WhaleSDK hears that the announcement was closed; channels are not told.
        try {
            WhaleSDK.instance().onCloseAnnouncement();
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d("end to onCloseAnnouncement.");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onConfigurationChanged. activity={0}, newConfig={1}",
                        activity, newConfig));
        try {
            // Each channel receives the new configuration in list order; a throw skips the
            // remaining ones.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onConfigurationChanged(activity, newConfig);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onConfigurationChanged. activity={0}, newConfig={1}",
                        activity, newConfig));
    }

    @Override
    public void onCreate(Activity activity, Bundle saveInstanceState) {
        XGLog.i(MessageFormat.format("begin to onCreate. activity={0}", activity));
        XGReporter.getInstance().xgTrace("xgActivityCreateBegin");
        onEventSync("xg.activity.begin", "西瓜主ActivityBegin", null);
        // mActivity is stored before anything else, because the headset receiver registration and
        // most later calls read it.
        mActivity = activity;
        try {
            XGLog.i("syverio api version is: " + XGVERSION);
            //注册入耳机广播
            registerHeadsetPlugReceiver();
            // With no channels and debugMode off, privacy setup and channel creation are skipped
            // and only an error is logged; with debugMode on they run even when the list is empty.
            if (SDKFactory.getSDKs().isEmpty() && !debugMode) {
                XGLog.e("未发现任何渠道实现,请检查AndroidManifest.xml文件中Application是否已经参考西瓜文档进行配置");
            } else {
                this.initXGPrivacy(activity, saveInstanceState);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGReporter.getInstance().xgTrace("xgActivityCreateEnd");
        // getInstance returns this same object, so this reports the activity end exactly as a
        // direct onEventSync call would.
        SYVERIO.getInstance().onEventSync("xg.activity.end", "西瓜主ActivityEnd", null);
        XGLog.i(MessageFormat.format("end to onCreate. activity={0}", activity));
    }

    @Override
    public void onCreateRole(RoleInfo roleInfo) {
        XGLog.d(MessageFormat.format("begin to onCreateRole. roleInfo={0}", roleInfo));
        try {
            // Channels first, then WhaleSDK's role registration with the converted role; a throw
            // from a channel skips the WhaleSDK report.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onCreateRole(roleInfo);
            }
            WhaleSDK.instance().onRoleRegister(XGWhaleUtils.getWhaleRoleInfoFormXGRoleInfo(roleInfo));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onCreateRole. roleInfo={0}", roleInfo));
    }

    @Override
    public void onDestroy(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onDestroy. activity={0}", activity));
        try {
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onDestroy(activity);
            }
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onDestroy. activity={0}", activity));
        // Unregisters the receiver from registerHeadsetPlugReceiver through mActivity, after the
        // channels' onDestroy. This line is outside the try, so its failure reaches the caller.
        mActivity.unregisterReceiver(headsetPlugReceiver);
    }

    @Override
    public void onEnterGame(RoleInfo roleInfo) {
        XGLog.d(MessageFormat.format("begin to onEnterGame. roleInfo={0}", roleInfo));
        try {
            // The role is stored first, so getCurrentRoleInfo returns it even if a later step
            // throws.
            mCurrentRoleInfo = roleInfo;
            // Channels, WhaleSDK, XGReporter, the questionnaire module and GPM are updated in that
            // order inside one try; a throw skips the rest of that sequence.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onEnterGame(roleInfo);
            }
            WhaleSDK.instance().onRoleLogin(XGWhaleUtils.getWhaleRoleInfoFormXGRoleInfo(roleInfo));
            XGReporter.getInstance().onEnterGame(roleInfo);
            refreshQuestionnaireRoleInfo(roleInfo);
            if (SDKFactory.getGpm() != null) {
                SDKFactory.getGpm().setRoleInfo(roleInfo);
            }
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.i("Android_startXGMsgPush");
        try {
            // Push starts in its own try, so it runs even when an earlier step failed, but only
            // while the activity handler exists; the role's uid is passed to startXGMsgPush.
            if(MessageHandler.getInstance().getActivityHandler() != null){
                MessageHandler.getInstance().startXGMsgPush(roleInfo.getUid());
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        XGLog.d(MessageFormat.format("end to onEnterGame. roleInfo={0}", roleInfo));
    }

    /**
     * 事件上报，包含角色信息
     *
     * @param roleInfo 角色相关信息
     * @param strEventId 事件ID
     * @param strEventCat 事件类别
     * @param iValue int 类型的值
     * @param jsonString 事件内容(json内容)
     */
    @Override
    public void onEvent(RoleInfo roleInfo, String strEventId, String strEventCat, int iValue, JSONObject jsonString) {
        XGLog.d("begin to onEvent.  eventId= " + strEventId);
        try {
            // roleInfo is not forwarded: WhaleSDK receives the same four values as the other
            // onEvent overload.
            WhaleSDK.instance().onEvent(strEventId, strEventCat, iValue, jsonString);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d("end to onEvent.  eventId= " + strEventId);
    }

    /**
     * SDK事件主动上报
     *
     * @param strEventId 事件ID
     * @param strEventCat 事件类别
     * @param iValue int 类型的值
     * @param jsonString 事件内容(json内容)
     */
    @Override
    public void onEvent(String strEventId, String strEventCat, int iValue, JSONObject jsonString) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onEvent.  eventId={0}, eventCatalog={1}, eventVal={2}, eventBody={3}",
                        strEventId, strEventCat, iValue, jsonString));
        try {
            // The four values go to WhaleSDK unchanged; a failure there is only warned about.
            WhaleSDK.instance().onEvent(strEventId, strEventCat, iValue, jsonString);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onEvent. eventId={0}, eventCatalog={1}, eventVal={2}, eventBody={3}",
                        strEventId, strEventCat, iValue, jsonString));
    }

    /**
     * SDK事件上报(无数值)，与onEvent一样报给Whale
     *
     * @param strEventId 事件ID
     * @param strEventCat 事件类别
     * @param jsonString 事件内容(json内容)
     */
    @Override
    public void onEventSync(String strEventId, String strEventCat, JSONObject jsonString) {
        XGLog.d(MessageFormat.format("begin to onEventSync. eventId={0}, eventCatalog={1}, eventBody={2}",
                strEventId, strEventCat, jsonString));
        try {
            // Sends the event to WhaleSDK with its numeric value fixed at 0; the other startup
            // methods use this to mark their progress.
            WhaleSDK.instance().onEvent(strEventId, strEventCat, 0, jsonString);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onEventSync. eventId={0}", strEventId));
    }

    /**
     * 上报游戏创建订单结果
     */
    @Override
    public void onGameCreateOrderResult(String orderId, String productId, String price, String currency, String productName) {
        try {
            // Forwards the order fields unchanged to WhaleSDK's order-result report.
            WhaleSDK.instance().onBtGameCreateOrderResult(orderId, productId, price, currency, productName);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 用户加载配置信息时调用
     */
    @Override
    public void onGameLoadConfig() {
        XGLog.d("begin to onGameLoadConfig.");
        try {
            // Only WhaleSDK is told; a failure there is warned about and not passed on.
            WhaleSDK.instance().onGameLoadConfig();
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d("end to onGameLoadConfig.");
    }

    /**
     * 用户加载资源信息时调用
     */
    @Override
    public void onGameLoadResource() {
        XGLog.d("begin to onGameLoadResource.");
        try {
            // Same as onGameLoadConfig but for resource loading.
            WhaleSDK.instance().onGameLoadResource();
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d("end to onGameLoadResource.");
    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        XGLog.d("begin to onKeyDown.");
        boolean isSuccess = false;
        // True when a channel returns true for the key, and later channels are then not asked;
        // false means no channel consumed it.
        try {
            for (XGChannel channel : SDKFactory.getSDKs()) {
                if (channel.onKeyDown(activity, keyCode, event)) {
                    isSuccess = true;
                    break;
                }
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d("end to onKeyDown.");
        return isSuccess;
    }

    /**
     * 退出角色登陆接口
     *
     * @param params 追加参数
     */
    @Override
    public void onLogoutGame(String params) {
        XGLog.i(MessageFormat.format("begin to onLogoutGame. params = {0} ", params));
        try {
            // WhaleSDK's role logout comes before the channel call, so it is reported even when no
            // login channel exists.
            WhaleSDK.instance().onRoleLogout();
            XGChannel mXGChannel = SDKFactory.getLoginChannel();
            if (mXGChannel != null) {
                mXGChannel.onLogoutGame(params);
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 上报任务开始
     *
     * @param missionId 任务Id
     * @param missionName 任务名称
     * @param doMissionTimes 做任务的次数
     * @param roleCurrentPower 角色当前战力
     */
    @Override
    public void onMissionBegin(String missionId, String missionName, int doMissionTimes, int roleCurrentPower) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onMissionBegin. missionId={0}, missionName={1}, doMissionTimes={2}, roleCurrentPower={3}",
                        missionId, missionName, doMissionTimes, roleCurrentPower));
        try {
            // The four values are wrapped in a MissionInfo in parameter order and sent to
            // WhaleSDK's begin report.
            WhaleSDK.instance().onMissionBegin(
                    new MissionInfo(missionId, missionName, doMissionTimes, roleCurrentPower));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onMissionBegin. missionId={0}, missionName={1}, doMissionTimes={2}, roleCurrentPower={3}",
                        missionId, missionName, doMissionTimes, roleCurrentPower));
    }

    /**
     * 上报任务失败
     *
     * @param missionId 任务Id
     * @param missionName 任务名称
     * @param doMissionTimes 做任务的次数
     * @param roleCurrentPower 角色当前战力
     */
    @Override
    public void onMissionFail(String missionId, String missionName, int doMissionTimes, int roleCurrentPower) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onMissionFail. missionId={0}, missionName={1}, doMissionTimes={2}, roleCurrentPower={3}",
                        missionId, missionName, doMissionTimes, roleCurrentPower));
        try {
            // Same MissionInfo wrapping as onMissionBegin, sent to WhaleSDK's failure report.
            WhaleSDK.instance().onMissionFail(
                    new MissionInfo(missionId, missionName, doMissionTimes, roleCurrentPower));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onMissionFail.  missionId={0}, missionName={1}, doMissionTimes={2}, roleCurrentPower={3}",
                        missionId, missionName, doMissionTimes, roleCurrentPower));
    }

    /**
     * 上报任务成功
     *
     * @param missionId 任务Id
     * @param missionName 任务名称
     * @param doMissionTimes 做任务的次数
     * @param roleCurrentPower 角色当前战力
     */
    @Override
    public void onMissionSuccess(String missionId, String missionName, int doMissionTimes, int roleCurrentPower) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onMissionSuccess.  missionId={0}, missionName={1}, doMissionTimes={2}, roleCurrentPower={3}, customParams={4}",
                        missionId, missionName, doMissionTimes, roleCurrentPower));
        try {
            // Same MissionInfo wrapping, sent to WhaleSDK's success report.
            WhaleSDK.instance().onMissionSuccess(
                    new MissionInfo(missionId, missionName, doMissionTimes, roleCurrentPower));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onMissionSuccess. missionId={0}, missionName={1}, doMissionTimes={2}, roleCurrentPower={3}, customParams={4}",
                        missionId, missionName, doMissionTimes, roleCurrentPower));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        XGLog.d(MessageFormat.format("begin to onNewIntent. activity={0},intent={1}", activity, intent));
        try {
            // Each channel gets the new intent in list order; a throw skips the remaining ones.
            for (XGChannel xgChannel : SDKFactory.getSDKs()) {
                xgChannel.onNewIntent(activity, intent);
            }
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onNewIntent. activity={0},intent={1}", activity, intent));
    }

    /** 上报新手任务 */
    @Override
    public void onNewUserMission() {
        XGLog.d("begin to onNewUserMission.");
        try {
            // Only WhaleSDK receives the new-user mission report.
            WhaleSDK.instance().onNewUserMission();
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d("end to onNewUserMission.");
    }

    /** 显示公告接口 */
    @Override
    public void onOpenAnnouncement() {
        XGLog.d("begin to onOpenAnnouncement.");
        try {
            // Only WhaleSDK hears that the announcement was opened.
            WhaleSDK.instance().onOpenAnnouncement();
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d("end to onOpenAnnouncement.");
    }

    /**
     * 与Activity的onPause方法一致
     *
     * @param activity 游戏主Activity
     */
    @Override
    public void onPause(Activity activity) {
        XGLog.i(MessageFormat.format("begin to onPause. activity={0}", activity));
        try {
            // Channels pause first and WhaleSDK last; a throw from a channel skips WhaleSDK's
            // pause.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onPause(activity);
            }
            WhaleSDK.instance().onPause(activity);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.i(MessageFormat.format("end to onPause. activity={0}", activity));
    }

    /**
     * 告诉支付结果给Whale
     *
     * @param payInfo 支付信息
     */
    @Override
    public void onPayFinish(PayInfo payInfo) {
        // payInfo must not be null, because this log line calls toString outside the try.
        XGLog.d(
                MessageFormat.format(
                        "begin to onPayFinish. payInfo={0}", payInfo.toString()));
        try {
            // XGWhaleUtils converts the pay info to WhaleSDK's form before it is reported.
            WhaleSDK.instance()
                    .onPayFinish(XGWhaleUtils.getWhalePayInfoFromXGPayInfo(payInfo));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onPayFinish. payInfo={0}", payInfo.toString()));
    }

    @Override
    public void onPrivateFunCodeUse(
            String code, String name, String desc, String serialNumber) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onPublicFunCodeUse. funCode={0} funCodeDesc={1} funCodeType={2} funCodeBatchId={3}",
                        code, name, desc, serialNumber));
        try {
            // Code, name, description and serial number go into a FunCodeInfo in that order for
            // WhaleSDK's private fun-code report.
            WhaleSDK.instance()
                    .onPrivateFunCodeUse(new FunCodeInfo(code, name, desc, serialNumber));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onPublicFunCodeUse. funCode={0} funCodeDesc={1} funCodeType={2} funCodeBatchId={3}",
                        code, name, desc, serialNumber));
    }

    @Override
    public void onPublicFunCodeUse(
            String code, String name, String desc, String serialNumber) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onPublicFunCodeUse. funCode={0} funCodeDesc={1} funCodeType={2} funCodeBatchId={3}",
                        code, name, desc, serialNumber));
        try {
            // Same FunCodeInfo wrapping, sent to WhaleSDK's public fun-code report.
            WhaleSDK.instance()
                    .onPublicFunCodeUse(new FunCodeInfo(code, name, desc, serialNumber));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onPublicFunCodeUse. funCode={0} funCodeDesc={1} funCodeType={2} funCodeBatchId={3}",
                        code, name, desc, serialNumber));
    }

    @Override
    public void onPushMessage(PushInfo pushInfo) {
        // pushInfo must not be null, because this log line calls toString outside the try.
        XGLog.d(
                MessageFormat.format(
                        "begin to onPushMessage. pushInfo={0}", pushInfo.toString()));
        try {
            WhaleSDK.instance()
                    .onPushMessage(XGWhaleUtils.getWhalePushInfoFromXGPushInfo(pushInfo));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onPushMessage. payInfo={0}", pushInfo.toString()));
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        XGLog.d(MessageFormat.format("begin to onRequestPermissionsResult. requestCode={0},permissions={2},grantResults={3}"
                , requestCode, permissions, grantResults));
        try {
            // Every channel sees the permission result first, whatever the request code.
            for (XGChannel xgChannel : SDKFactory.getSDKs()) {
                xgChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }

        // Only with a PermissionCallBack set and the REQUEST_PERMISSION_CODE that
        // requestPermissions uses does the loop below run; other codes stop after the channels.
        if (this.permissionCallBack != null) {
            if (requestCode == REQUEST_PERMISSION_CODE) {
                // Every permission in the result gets its request time saved, granted or not,
                // under XG_REQUEST_PERMISSION_PREFIX plus its name; requestPermissions reads that
                // time later. Granted ones report success, others fail with code 1600, pairing
                // each permission with the grant result at the same index.
                for (int i = 0; i < permissions.length; i++) {
                    // 记录权限请求时间
                    XGSharePreferenceUtils.getInstance(activity).setLongValue(XG_REQUEST_PERMISSION_PREFIX + permissions[i],System.currentTimeMillis());
                    XGLog.i("onRequestPermissionsResult , permissionName = " + permissions[i] + " grantResult = " + grantResults[i]);
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        this.permissionCallBack.onRequestPermissionSuccess(permissions[i]);
                    } else {
                        this.permissionCallBack.onRequestPermissionFail(1600,permissions[i]);
                    }
                }
            }
        }
        XGLog.d(MessageFormat.format("end to onRequestPermissionsResult. requestCode={0},permissions={2},grantResults={3}"
                , requestCode, permissions, grantResults));
    }

    /**
     * 与Activity的onRestart方法一致
     *
     * @param activity 游戏主Activity
     */
    @Override
    public void onRestart(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onRestart. activity={0}", activity));
        try {
            // Each channel is told of the restart in list order.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onRestart(activity);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onRestart. activity={0}", activity));
    }

    /**
     * 与Activity的onResume方法一致
     *
     * @param activity 游戏主Activity
     */
    @Override
    public void onResume(Activity activity) {
        XGLog.i(MessageFormat.format("begin to onResume. activity={0}", activity));
        try {
            // Channels resume first and WhaleSDK last; a throw from a channel skips WhaleSDK's
            // resume.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onResume(activity);
            }
            WhaleSDK.instance().onResume(activity);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.i(MessageFormat.format("end to onResume. activity={0}", activity));
    }

    /**
     * 上报角色等级提升
     *
     * @param roleInfo 角色数据
     */
    @Override
    public void onRoleLevelup(RoleInfo roleInfo) {
        XGLog.d(MessageFormat.format("begin to onRoleLevelup. roleInfo={0}", roleInfo));
        try {
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onRoleLevelup(roleInfo);
            }
            // WhaleSDK receives only the role's level, not the whole RoleInfo.
            WhaleSDK.instance().onRoleLevelUp(roleInfo.getRoleLevel());
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onRoleLevelup. roleInfo={0}", roleInfo));
    }

    /**
     * 与Activity的onSaveInstanceState方法一致
     *
     * @param activity 游戏主Activity
     * @param bundle Activity的bundle对象
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        XGLog.d(MessageFormat.format("begin to onSaveInstanceState. activity={0}, outState={1}", activity, bundle));
        try {
            // Each channel can add its own state to the same bundle.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onSaveInstanceState(activity, bundle);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onSaveInstanceState. activity={0}, outState={1}", activity, bundle));
    }

    @Override
    public void onSelectProduct(String productId) {
        try {
            // Only WhaleSDK learns which product was selected.
            WhaleSDK.instance().onBtSelectProduct(productId);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 与Activity的onStart方法一致
     *
     * @param activity 游戏主Activity
     */
    @Override
    public void onStart(Activity activity) {
        XGLog.i(MessageFormat.format("begin to onStart. activity={0}", activity));
        // Trace points bracket the channel loop for XGReporter; the end trace is sent even when a
        // channel throws, since the catch comes first.
        XGReporter.getInstance().xgTrace("xgActivityStartBegin");
        try {
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onStart(activity);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.i(MessageFormat.format("end to onStart. activity={0}", activity));
        XGReporter.getInstance().xgTrace("xgActivityStartEnd");
    }

    /**
     * 与Activity的onStop方法一致
     *
     * @param activity 游戏主Activity
     */
    @Override
    public void onStop(Activity activity) {
        XGLog.d(MessageFormat.format("begin to onStop. activity={0}", activity));
        try {
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.onStop(activity);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to onStop. activity={0}", activity));
    }

    /**
     * 上报虚拟货币消耗
     *
     * @param consume_amount int 虚拟币消耗总额
     * @param consume_currency_type String 被消耗虚拟货币的名称
     * @param consume_currency_balance_before int 虚拟货币消耗之前的余额
     * @param consume_item_name String 虚拟币要购买的商品名称
     * @param consume_item_count int 虚拟币要购买的商品数量
     * @param consume_item_classification String 消耗项目代码
     */
    @Override
    public void onVirtualCurrencyConsume(int consume_amount, String consume_currency_type, int consume_currency_balance_before, String consume_item_name, int consume_item_count, String consume_item_classification) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onVirtualCurrencyConsume. amount={0}, virtualCurrencyType={1}, virtualCurrencyTotal={2}, itemName={3}, itemNum={4}, itemType={5}",
                        consume_amount, consume_currency_type, consume_currency_balance_before, consume_item_name, consume_item_count, consume_item_classification));
        try {
            // VirtualCurrencyConsumeInfo takes its values in another order: amount, an empty
            // string, currency type, balance before, item count, item name, then classification,
            // so item count and name swap places relative to the parameters.
            WhaleSDK.instance().onVirtualCurrencyConsume(
                    new VirtualCurrencyConsumeInfo(consume_amount, "", consume_currency_type, consume_currency_balance_before, consume_item_count, consume_item_name, consume_item_classification));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onVirtualCurrencyConsume. amount={0}, virtualCurrencyType={1}, virtualCurrencyTotal={2}, itemName={3}, itemNum={4}, itemType={5}",
                        consume_amount, consume_currency_type, consume_currency_balance_before, consume_item_name, consume_item_count, consume_item_classification));
    }

    /**
     * 付费价值
     *
     * @param currency_amount int 货币数量
     * @param currency_type String 货币类型
     * @param currency_balance int 货币余额
     * @param transaction_id String 游戏订单号
     */
    @Override
    public void onVirtualCurrencyPurchase(int currency_amount, String currency_type, int currency_balance, String transaction_id) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onVirtualCurrencyPurchase. amount={0}, virtualCurrencyType={1}, virtualCurrencyTotal={2}, gameTradeNo={3}",
                        currency_amount, currency_type, currency_balance, transaction_id));
        try {
            // transaction_id moves to the second argument of VirtualCurrencyInfo, ahead of the
            // currency type and balance.
            WhaleSDK.instance().onVirtualCurrencyGainForPurchased(
                    new VirtualCurrencyInfo(currency_amount, transaction_id, currency_type, currency_balance));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to onVirtualCurrencyPurchase. amount={0}, virtualCurrencyType={1}, virtualCurrencyTotal={2}, gameTradeNo={3}",
                        currency_amount, currency_type, currency_balance, transaction_id));
    }

    /**
     * 上报虚拟货币获取
     *
     * @param gain_amount int 虚拟币获取数量
     * @param gain_currency_type String 获取的虚拟货币的名称
     * @param gain_currency_balance_after int 虚拟货币获取之后的余额
     * @param gain_channel String 获取途径
     * @param gain_channel_type String 获取途径类型
     * @param order_id String 游戏订单号
     */
    @Override
    public void onVirtualCurrencyReward(int gain_amount, String gain_currency_type, int gain_currency_balance_after, String gain_channel, String gain_channel_type, String order_id) {
        XGLog.d(
                MessageFormat.format(
                        "begin to onVirtualCurrencyReward. amount={0}, virtualCurrencyType={1}, virtualCurrencyTotal={2}, gainChannel={3}, gainChannelType={4}, gameTradeNo={5}",
                        gain_amount, gain_currency_type, gain_currency_balance_after, gain_channel, gain_channel_type, order_id));
        try {
            // order_id moves to the second argument of VirtualCurrencyGainInfo; the other values
            // keep the parameter order.
            WhaleSDK.instance().onVirtualCurrencyGain(new VirtualCurrencyGainInfo(gain_amount, order_id, gain_currency_type, gain_currency_balance_after, gain_channel, gain_channel_type));
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to to onVirtualCurrencyReward. amount={0}, virtualCurrencyType={1}, virtualCurrencyTotal={2}, gainChannel={3}, gainChannelType={4}, gameTradeNo={5}",
                        gain_amount, gain_currency_type, gain_currency_balance_after, gain_channel, gain_channel_type, order_id));
    }

    /**
     * 打开联系客服接口
     */
    @Override
    public void onlineService() {
        XGLog.i("begin to onlineService.");
        try {
            // Customer service opens through the login channel only.
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                xgChannel.onlineService();
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 拉起人脸识别
     * @param extraScene 透传参数，游戏侧传入什么就会回调什么
     * @param extraState 透传参数，游戏侧传入什么就会回调什么
     */
    public void openFaceRecog(String extraScene, String extraState) {
        XGLog.i(String.format("begin to openFaceRecog. scene = %s, state = %s", extraScene, extraState));
        try {
            // The face-recognition screen is loaded by name and started from mActivity with the
            // two values as extra_scene and extra_state; when the class is absent only a warning
            // is logged.
            Intent intent = new Intent(mActivity, Class.forName("com.syverio.client.core.activity.XGFaceRecogActivity"));
            intent.putExtra("extra_scene", extraScene);
            intent.putExtra("extra_state", extraState);
            mActivity.startActivity(intent);
        } catch (Throwable throwable) {
            XGLog.w("Fail to openFaceRecog, msg = " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * 打开设置页
     */
    @Override
    public void openSystemSettings(String customParams) {
        XGLog.d("start openSystemSettings");
        // Needs the game Activity: the intent for this app's details page is built before the try,
        // and only startActivity failures are caught.
        String packName = getGameActivity().getPackageName();
        Intent intent =
                new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packName));
        try {
            getGameActivity().startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 打开tbs
     */
    @Override
    public void openUrlByTbs(String url) {
        // Opens the URL through the Tbs module with the game Activity; with no such module the
        // call does nothing.
        if (SDKFactory.getXGTbs() != null) {
            SDKFactory.getXGTbs().openUrlByTbs(getGameActivity(), url);
        }
    }

    /**
     * 打开用户中心
     *
     * @param activity 游戏Activity
     * @param customParams 自定义JSON参数
     */
    @Override
    public void openUserCenter(Activity activity, String customParams) {
        XGLog.d(
                MessageFormat.format(
                        "begin to openUserCenter. activity={0}, customParams={1}",
                        activity, customParams));
        try {
            // Only the login channel is asked; without one the call ends after the log lines.
            if (SDKFactory.getLoginChannel() != null) {
                SDKFactory.getLoginChannel().openUserCenter(activity, customParams);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to openUserCenter. activity={0}, customParams={1}", activity, customParams));
    }

    /** 直接访问页面 */
    @Override
    public void openWebActivity(Context context, String uid, String activityType,
                                String roleId, String zoneId, String serverId) {
        // The five values become extras on an intent for XGWebActivity, which is loaded with this
        // class's loader.
        Intent intent = new Intent();
        intent.putExtra("activityType", activityType);
        intent.putExtra("roleId", roleId);
        intent.putExtra("zoneId", zoneId);
        intent.putExtra("serverId", serverId);
        intent.putExtra("uid", uid);
        try {
            intent.setClass(context, getClass().getClassLoader().loadClass("com.syverio.client.webactivity.XGWebActivity"));
        } catch (ClassNotFoundException e) {
            // When the class is absent the method returns after logging, so startActivity is never
            // reached.
            XGLog.e("com.syverio.client.webactivity.XGWebActivity 未找到, 活动服务不可用");
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void openXgQuestionnaire(Activity activity, int touchX, int touchY, String type) {
        try {
            // Touch coordinates and type go to the questionnaire module unchanged.
            XGQuestionnaire questionnaireService = SDKFactory.getXGQuestionnaire();
            if (questionnaireService != null) {
                XGLog.d("[SYVERIO]xgQuestionnaire");
                questionnaireService.openXgQuestionnaire(activity, touchX, touchY, type);
            } else {
                XGLog.e("[SYVERIO]xgQuestionnaire, XG Questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 打开xg分享模块
     *
     * @param activity 游戏activity对象
     * @param shareInfo 分享对象参数
     */
    @Override
    public void openXgShare(Activity activity, ShareInfo shareInfo, ShareCallBack shareCallBack) {
        try {
            // Unlike xgShare, this goes straight to the share module and never through a channel.
            XGShare shareService = SDKFactory.getXGShare();
            if (shareService != null) {
                XGLog.d("[SYVERIO]xgShare, xgShare is: " + shareInfo);
                shareService.openXgShare(activity, shareInfo, shareCallBack);
            } else {
                XGLog.e("[SYVERIO]xgShare, XG share service is not available, please check if enabled share service before pack apk.");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 购买
     *
     * @param activity 游戏activity对象
     * @param payInfo 充值对象参数
     */
    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack) {
        XGLog.d(
                MessageFormat.format(
                        "begin to pay. activity={0}, payInfo={1}, payCallBack={2}",
                        activity, payInfo, payCallBack));
        try {
            // Reporting to WhaleSDK and XGReporter sits in its own try, so a reporting failure
            // does not stop the payment below.
            WhaleSDK.instance().
                    onPay(activity, XGWhaleUtils.getWhalePayInfoFromXGPayInfo(payInfo), payInfo.getAdditionalParams());
            WhaleSDK.instance().onBtGameXgPay(payInfo.getGameTradeNo());
            XGReporter.getInstance().xgPayBegin(payInfo);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }

        try {
            // The pay channel is used when present, otherwise the login channel. Results go
            // through payCallBackWrapper, which stays null until setPayCallBack runs; the
            // payCallBack parameter only appears in the log lines.
            if (SDKFactory.getPayChannel() != null) {
                SDKFactory.getPayChannel().pay(activity, payInfo, payCallBackWrapper);
            } else if (SDKFactory.getLoginChannel() != null) {
                SDKFactory.getLoginChannel().pay(activity, payInfo, payCallBackWrapper);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to pay. activity={0}, payInfo={1}, payCallBack={2}",
                        activity, payInfo, payCallBack));
    }

    /** 用户适龄接口 */
    @Override
    public void playerFillAge() {
        XGLog.i("begin to playerFillAge.");
        try {
            // The age request goes to the login channel only.
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                xgChannel.playerFillAge();
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    @Override
    public void recordRoleInfo(RoleInfo roleInfo, String source, String extraInfo) {
        try {
            // Calls the core module's recordRoleInfo with mActivity, the role and the two strings;
            // a failure only warns and prints the stack trace.
            Class<?> moduleClass = Class.forName("com.syverio.client.core.XGCoreEntry");
            Method getInstance = moduleClass.getMethod("getInstance");
            Object coreEntry = getInstance.invoke(null);
            Method recordRoleInfo =
                    moduleClass.getMethod("recordRoleInfo", Activity.class, RoleInfo.class, String.class, String.class);
            recordRoleInfo.invoke(coreEntry, mActivity, roleInfo, source, extraInfo);
        } catch (Throwable throwable) {
            XGLog.w("fail to recordRoleInfo, msg = " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    @Override
    public void refreshQuestionnaire(RoleInfo roleInfo, String appId, String roleId, String roleName) {
        try {
            // Forwards all four values to the questionnaire module unchanged.
            XGQuestionnaire questionnaireService = SDKFactory.getXGQuestionnaire();
            if (questionnaireService != null) {
                XGLog.d(
                        "[SYVERIO]questionnaireService, roleInfo/missionId/missionName/customParams is: "
                                + roleInfo
                                + "/"
                                + appId
                                + "/"
                                + roleId
                                + "/"
                                + roleName);
                questionnaireService.refreshQuestionnaire(roleInfo, appId, roleId, roleName);
            } else {
                XGLog.e("[SYVERIO]questionnaireService, XG questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    @Override
    public void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo) {
        try {
            // Variant that takes a QuestInfo object in place of separate ids.
            XGQuestionnaire questionnaireService = SDKFactory.getXGQuestionnaire();
            if (questionnaireService != null) {
                XGLog.d(
                        "[SYVERIO]questionnaireService, roleInfo/questInfo is: "
                                + roleInfo
                                + "/"
                                + questInfo);
                questionnaireService.refreshQuestionnaireByQuestInfo(roleInfo, questInfo);
            } else {
                XGLog.e("[SYVERIO]questionnaireService, XG questionnaire service is not available, please check if enabled questionnaire service before pack apk.");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    @Override
    public void releaseResource(Activity activity, String jsonInfo) {
        XGLog.d(
                MessageFormat.format(
                        "begin to releaseResource. activity={0}, customParams={1}",
                        activity, jsonInfo));
        try {
            // Every channel is asked to free its resources in list order; a throw skips the rest.
            for (XGChannel channel : SDKFactory.getSDKs()) {
                channel.releaseResource(activity, jsonInfo);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to releaseResource. activity={0}, customParams={1}",
                        activity, jsonInfo));
    }

    /**
     * 删除别名
     *
     * @param alias 别名
     * @param aliasType 别名类型
     * @return 是否删除成功
     */
    @Override
    public boolean removeAlias(String alias, String aliasType) {
        XGLog.i("removeAlias");
        // False when there is no handler or it throws, as with the other alias calls.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                return activityHandler.removeAlias(alias, aliasType);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        return false;
    }

    /** 申请权限 */
    @Override
    public void requestPermissions(String[] permissions){
        List<String> requestList = new ArrayList<String>();
        // A null array returns without reporting anything to the PermissionCallBack.
        if(permissions == null){
            XGLog.i("requestPermissions == null");
            return;
        }
        for (int i = 0; i < permissions.length; i++){
            // Below API 23 runtime permissions do not exist, so nothing is reported and nothing is
            // requested.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // An ungranted permission is asked for again only when
                // XGHelpUtils.compareMoreThanTwoDay accepts the time saved by
                // onRequestPermissionsResult; otherwise it fails at once with code 1700. A granted
                // one reports success with no prompt. Example: CAMERA granted and RECORD_AUDIO
                // denied with a rejected saved time give one success, one 1700 failure and no
                // system prompt.
                if(mActivity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED){
                    //获取权限请求时间
                    long previous_day_time = XGSharePreferenceUtils.getInstance(mActivity).getLongValue(XG_REQUEST_PERMISSION_PREFIX + permissions[i]);
                    //进行时间比较，相隔两天
                    boolean canCall = XGHelpUtils.compareMoreThanTwoDay(previous_day_time);
                    if(canCall){
                        requestList.add(permissions[i]);
                    } else if (permissionCallBack != null) {
                        //距上次请求不足两天
                        permissionCallBack.onRequestPermissionFail(1700,permissions[i]);
                    }
                } else if (this.permissionCallBack != null) {
                    this.permissionCallBack.onRequestPermissionSuccess(permissions[i]);
                }
            }
        }
        // Copies the accepted names into an array; the system prompt appears only when at least
        // one remains, and its results return through onRequestPermissionsResult with
        // REQUEST_PERMISSION_CODE.
        String[] permission_array = new String[requestList.size()];

        for (int i = 0; i < requestList.size(); i++) {
            permission_array[i] = requestList.get(i);
        }
        if(permission_array.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mActivity.requestPermissions(permission_array, REQUEST_PERMISSION_CODE);
        }
    }

    /** 重置密码 */
    @Override
    public void resetPassword() {
        XGLog.i("begin to resetPassword.");
        try {
            // Password reset goes to the login channel only.
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                xgChannel.resetPassword();
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 保存图片到相册
     */
    @Override
    public void savePictureToAlbum(String picturePath) {
        XGLog.d("start call savePictureToAlbum. picturePath = " + picturePath);
        try {
            // Passes the game Activity and the path to the core module's savePictureToAlbum; a
            // missing module is only logged.
            Class<?> moduleClass = Class.forName("com.syverio.client.core.XGCoreEntry");
            Method getInstance = moduleClass.getMethod("getInstance");
            Object coreEntry = getInstance.invoke(null);
            Method savePictureToAlbum = moduleClass.getMethod("savePictureToAlbum", Activity.class, String.class);
            savePictureToAlbum.invoke(coreEntry, getGameActivity(), picturePath);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            XGLog.i("call savePictureToAlbum failed. msg : " + throwable.getMessage());
        }
    }

    /**
     * 扫描二维码登录游戏
     * @param customParams 自定义参数
     */
    @Override
    public void scanQRCode(String customParams) {
        XGLog.i(
                MessageFormat.format(
                        "begin to scanQrCodeLogin. params = {0} ", customParams));
        XGChannel xgChannel = null;
        try {
            // A channel throw is only logged, so the fallback below still runs.
            xgChannel = SDKFactory.getLoginChannel();
            if(xgChannel != null && xgChannel.scanQRCode(customParams)){
                XGLog.i("scanQRCode by channel");
                return;
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        try {
            // Fallback scanner: starts ScanRequestActivity with customParams and then reports the
            // scan start to WhaleSDK; if the class is absent neither happens.
            Class<?> mScanRequestActivity =
                    Class.forName("com.syverio.android.scan.activity.ScanRequestActivity");
            Intent intent = new Intent(mActivity, mScanRequestActivity);
            intent.putExtra("customParams",customParams);
            mActivity.startActivity(intent);
            WhaleSDK.instance().onScanStart();
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 回调扫描二维码结果给至xgsdk
     */
    @Override
    public void scanQrCodeFail(String callbackId, String errorDesc) {
        XGLog.i(MessageFormat.format("begin to scanQrCodeFail. scene = {0} , msgCode = {1}", callbackId, errorDesc));
        try{
            // Only WhaleSDK receives the failure with its id and description.
            WhaleSDK.instance().onScanResultFail(callbackId,errorDesc);
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }
    @Override
    public void scanQrCodeSuccess(String callbackId) {
        XGLog.i(MessageFormat.format("begin to scanQrCodeSuccess. scene = {0} ", callbackId));
        try{
            // Only WhaleSDK receives the success id.
            WhaleSDK.instance().onScanResultSuccess(callbackId);
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    @Override
    public void sendCaptcha(BindMobileInfo bindMobileInfo, ActivityCallBack callback) {
        try {
            // Channel first; a true return means the channel sent the captcha. Otherwise a new
            // web-module instance's sendCaptcha is invoked, and failures there are logged without
            // calling the callback.
            XGChannel xgChannel= SDKFactory.getLoginChannel();
            if (xgChannel != null && xgChannel.sendCaptcha(bindMobileInfo, callback)) {
                XGLog.i("sendCaptcha by channel");
                return;
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }

        try {
            Class<?> moduleClass = getClass().getClassLoader().loadClass("com.syverio.client.webapi.XGBindMobile");
            Object xgBindMobile = moduleClass.newInstance();
            Method sendCaptcha = moduleClass.getMethod("sendCaptcha", BindMobileInfo.class, ActivityCallBack.class);
            sendCaptcha.invoke(xgBindMobile, bindMobileInfo, callback);
        } catch (Throwable throwable) {
            XGLog.e("Error occured when sending captcha", throwable);
        }
    }

    public void setAccountBehaviorCallback(AccountBehaviorCallback callback) {
        // Read by getAccountBehavior, which does nothing while this is null.
        this.accountBehaviorCallback = callback;
    }

    @Override
    public void setAccountBindCallBack(AccountBindCallBack accountBindCallBack) {
        // Read by getAccountBindState at call time, so a later replacement applies to the next
        // query only.
        this.accountBindCallBack = accountBindCallBack;
    }

    /** 设置绑定账号回调 */
    public void setBindAccountCallback(BindAccountCallback bindAccountCallback) {
        // bindAccount passes this to the login channel; replace it before calling bindAccount for
        // the change to apply.
        this.bindAccountCallback = bindAccountCallback;
    }

    public void setBindInfoToGameWithBrowserCallback(
            BindInfoToGameWithBrowserCallback bindInfoToGameWithBrowserCallback) {
        // Kept for getBindInfoToGameWithBrowserCallback; bindInfoToGameWithBrowser itself does not
        // pass it on.
        this.bindInfoToGameWithBrowserCallback = bindInfoToGameWithBrowserCallback;
    }

    public void setBindSecurityAppCallback(BindSecurityAppCallback callback) {
        // bindSecurityApp passes this to the security-app module.
        this.bindSecurityAppCallback = callback;
    }

    public void setCheckPurchaseAuthCallback(
            CheckPurchaseAuthCallback checkPurchaseAuthCallback) {
        // Kept for getCheckPurchaseAuthCallback.
        this.checkPurchaseAuthCallback = checkPurchaseAuthCallback;
    }

    @Override
    public void setConfigProperties(String configProperties) {
        // Passes the properties text straight to XGInfo.
        XGInfo.setConfigProperties(configProperties);
    }

    public void setExitCallBack(ExitCallBack exitCallBack) {
        // Kept for getExitCallBack; exit uses the callback given to it, not this field.
        this.exitCallBack = exitCallBack;
    }

    /**
     * 设置拉起人脸识别回调
     */
    public void setFaceRecogCallback(FaceRecogCallback faceRecogCallback) {
        // Kept for getFaceRecogCallback; openFaceRecog does not pass it on.
        this.faceRecogCallback = faceRecogCallback;
    }

    /**
     * 设置公共参数
     */
    @Override
    public void setFirebaseDefaultEventParameters(String param) {
        // Sends the default parameters to the Firebase module when it is packaged, otherwise only
        // warns.
        if (SDKFactory.getXGFirebaseAnalytics() != null) {
            SDKFactory.getXGFirebaseAnalytics().setDefaultEventParameters(param);
        } else {
            XGLog.w("firebaseAnalytics实现为空，请检查西瓜后台firebaseAnalytics开关是否开启");
        }
    }

    /**
     * 设置读取账号信息回调
     */
    public void setGetAccountInfoCallback(GetAccountInfoCallback accountInfoCallback) {
        // getAccountInfo passes this to the login channel.
        this.getAccountInfoCallback = accountInfoCallback;
    }

    /** 设置获取IP地区回调 */
    public void setGetIPRegionCallback(GetIPRegionCallback getIPRegionCallback) {
        // getIPRegion passes this to the login channel.
        this.getIPRegionCallback = getIPRegionCallback;
    }

    public void setGetUidInfoCallback(GetUidInfoCallback getUidInfoCallback) {
        // getUidInfo passes this to the core module.
        this.getUidInfoCallback = getUidInfoCallback;
    }

    public void setHeadsetCallback(HeadsetCallback callback) {
        // Kept for getHeadsetCallback.
        this.headsetCallback = callback;
    }

    @Override
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        XGLog.i("setNoDisturbMode");
        // The quiet-hour bounds go to the activity handler unchanged; nothing happens without a
        // handler.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                activityHandler.setNoDisturbMode(startHour, startMinute, endHour, endMinute);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
    }

    @Override
    public void setNotificaitonOnForeground(String isShow) {
        XGLog.i("setNotificaitonOnForeground");
        // The isShow string is passed to the handler as given, with no parsing here.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                activityHandler.setNotificaitonOnForeground(isShow);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
    }

    /**
     * 设置充值回调方法
     *
     * @param payCallBack 充值回调方法
     */
    @Override
    public void setPayCallBack(PayCallBack payCallBack) {
        /** 封装PayCallBack，添加额外逻辑 */
        this.payCallBackWrapper = new PayCallBackWrapper(payCallBack);
    }

    @Override
    public void setPermissionCallBack(PermissionCallBack permissionCallBack) {
        // Used by requestPermissions and onRequestPermissionsResult; while it is null, results are
        // not reported and onRequestPermissionsResult saves no request times.
        this.permissionCallBack = permissionCallBack;
    }

    @Override
    public void setPingServer(String serverhost) {
        XGLog.d(MessageFormat.format("begin to setPingServer. host={0}", serverhost));
        try {
            // Hands the host to WhaleSDK's ping; a failure is only warned about.
            WhaleSDK.instance().ping(serverhost);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to setPingServer. host={0}", serverhost));
    }

    public void setPlayerFillAgeCallback(PlayerFillAgeCallback playerFillAgeCallback) {
        // Returned by GetPlayerFillAgeCallback.
        this.playerFillAgeCallback = playerFillAgeCallback;
    }

    /**
     * 注册商品详情信息回调
     *
     * @param productInfoCallBack 商品详情信息回调
     */
    @Override
    public void setProductInfoCallBack(ProductInfoCallBack productInfoCallBack) {
        // getProductsInfo passes this to the login channel.
        this.productInfoCallBack = productInfoCallBack;
    }

    @Override
    public void setPushCheck(String checkValue) {
        XGLog.i("setPushCheck");
        // Passes the check value to the push activity handler, if one exists.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                activityHandler.setPushCheck(checkValue);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
    }

    public void setRecordRoleInfoCallback(RecordRoleInfoCallback recordRoleInfoCallback) {
        // Kept for getRecordRoleInfoCallback; recordRoleInfo does not pass it on.
        this.recordRoleInfoCallback = recordRoleInfoCallback;
    }

    /**
     * 设置推送资源包路径
     *
     * @param packageName 资源包路径
     */
    @Override
    public void setResourcePackageName(String packageName) {
        XGLog.i("setResourcePackageName");
        // Passes the resource package name to the push activity handler, if one exists.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                activityHandler.setResourcePackageName(packageName);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
    }

    public void setScanQrCodeCallback(ScanQrCodeCallback scanQrCodeCallback) {
        // Kept for getScanQrCodeCallback.
        this.scanQrCodeCallback = scanQrCodeCallback;
    }

    /** 设置解绑账号回调 */
    public void setUnbindAccountCallback(UnbindAccountCallback unbindAccountCallback) {
        // unbindAccount passes this to the login channel.
        this.unbindAccountCallback = unbindAccountCallback;
    }

    /**
     * 注册SDK登陆回调接口 添加回调
     *
     * @param userCallBack 用户回调方法
     */
    @Override
    public void setUserCallBack(UserCallBack userCallBack) {
        XGLog.d(
                MessageFormat.format(
                        "begin to setUserCallBack. userCallBack={0}", userCallBack));
        // This call marks the start of initialisation in XGReporter and WhaleSDK.
        XGReporter.getInstance().xgInitBegin();
        onEventSync("xg.init.begin", "西瓜初始化入口", null);
        try {
            // Fills the wrapper that onApplicationCreate already gave the login channel, so the
            // game's callback is reached without registering again with the channel.
            userCallbackWrapper.setUserCallBack(userCallBack);
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format("end to setUserCallBack. userCallBack={0}", userCallBack));
    }

    /**
     * whale sdk 协议已同意
     */
    public void setWhaleSdkAgreePrivacyAgreement() {
        try {
            // Tells WhaleSDK the agreement was accepted; initWhaleSdk calls this at startup when
            // an earlier acceptance is found.
            WhaleSDK.instance().setAgreePrivacyAgreement(true);
        } catch (Throwable throwable) {
            XGLog.w(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 注册SDK打开url和回桌面接口 添加回调
     *
     * @param callBack 注册SDK打开url和回桌面回调方法
     */
    @Override
    public void setXGMessageCallBack(MessageCallBack callBack) {
        XGLog.i("setXGMessageCallBack");
        // Replaces the listener used by every dealWith method.
        this.messageCallBack = callBack;
    }

    public void setXgGenericCallBack(XGGenericCallBack callBack) {
        // Kept for getXgGenericCallBack; callXGMethod uses its own callback parameter.
        this.xgGenericCallBack = callBack;
    }

    public void showPrivacyDialog(Activity activity, View.OnClickListener listener) {
        try {
            // Builds PrivacyDialogView by name with the Activity as its Context, shows it and then
            // attaches the agree listener. Any failure only prints a stack trace, so there may be
            // no dialog and no listener call.
            Class<?> moduleClass =
                    Class.forName("com.syverio.client.core.dialog.PrivacyDialogView");
            Constructor<?> moduleConstructor = moduleClass.getConstructor(Context.class);
            Object instance = moduleConstructor.newInstance(activity);
            Method show = moduleClass.getMethod("show");
            show.invoke(instance);
            Method setAgreeListener = moduleClass.getMethod("setAgreeButtonListener", View.OnClickListener.class);
            setAgreeListener.invoke(instance, listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号
     *
     * @param activity 游戏Activity
     * @param customParams 自定义JSON参数
     */
    @Override
    public void switchAccount(Activity activity, String customParams) {
        XGLog.d(MessageFormat.format("begin to switchAccount. activity={0}, customParams={1}", activity, customParams));
        try {
            // Only the login channel switches accounts; without one nothing happens.
            if (SDKFactory.getLoginChannel() != null) {
                SDKFactory.getLoginChannel().switchAccount(activity, customParams);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(MessageFormat.format("end to switchAccount. activity={0}, customParams={1}", activity, customParams));
    }

    /**
     * 切换语言
     */
    @Override
    public void switchLanguage(String language) {
        XGLog.d(
                MessageFormat.format(
                        "begin to switchLanguage. language={0}", language));
        try {
            // Language switching goes to the login channel only; without one a hint is logged.
            XGChannel xgChannel= SDKFactory.getLoginChannel();
            if (xgChannel != null){
                xgChannel.switchLanguage(language);
            }else{
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.d(
                MessageFormat.format(
                        "end to login. switchLanguage. language={0}", language));
    }

    @Override
    public void trackAdjustAdRevenue(String revenue) {
        // Ad revenue goes to the Adjust module when packaged; otherwise only a warning is logged.
        if (SDKFactory.getXGAdjust() != null) {
            SDKFactory.getXGAdjust().trackAdjustAdRevenue(revenue);
        } else {
            XGLog.w("Adjust实现为空，请检查西瓜后台Adjust开关是否开启");
        }
    }

    @Override
    public void trackAdjustEvent(String eventToken) {
        // Event tokens go to the Adjust module when packaged; otherwise only a warning is logged.
        if (SDKFactory.getXGAdjust() != null) {
            SDKFactory.getXGAdjust().trackAdjustEvent(eventToken);
        } else {
            XGLog.w("Adjust实现为空，请检查西瓜后台Adjust开关是否开启");
        }
    }

    /**
     * 追踪appsflyer事件
     *
     * @param eventName appsflyer 事件名称
     * @param eventValue appsflyer 事件内容
     */
    @Override
    public void trackAppsflyerEvent(String eventName, String eventValue) {
        XGLog.i("begin to trackAppsflyerEvent.");
        try {
            // Appsflyer events are sent through the login channel, not a separate module.
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if (xgChannel != null) {
                xgChannel.trackAppsflyerEvent(eventName, eventValue);
            } else {
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * firebase 打点接口
     */
    @Override
    public void trackFirebaseAnalyticsEvent(String eventName, String eventParam) {
        // Firebase events go to the Firebase module when packaged; otherwise only a warning is
        // logged.
        if (SDKFactory.getXGFirebaseAnalytics() != null) {
            SDKFactory.getXGFirebaseAnalytics().trackFirebaseEvent(eventName, eventParam);
        } else {
            XGLog.w("firebaseAnalytics实现为空，请检查西瓜后台firebaseAnalytics开关是否开启");
        }
    }

    /** 解绑 */
    @Override
    public void unbindAccount(Activity activity, String customParams) {
        XGLog.i(
                MessageFormat.format(
                        "begin to unbindAccount. activity={0}, customParams={1}",
                        activity, customParams));
        try {
            // Passes the listener from setUnbindAccountCallback, or null when it was never set.
            if (SDKFactory.getLoginChannel() != null) {
                SDKFactory.getLoginChannel().unbindAccount(activity, customParams, unbindAccountCallback);
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
        XGLog.i(
                MessageFormat.format(
                        "end to unbindAccount. activity={0}, customParams={1}",
                        activity, customParams));
    }

    @Override
    public void updateBackgroundNotification(String jsonStr) {
        try {
            // Calls the static KeepLiveService.updateBackgroundNotification with mActivity as the
            // Context and the JSON text; a missing module is only warned about.
            Class<?> moduleClass = Class.forName("com.syverio.foreground.service.KeepLiveService");
            Method updateBackgroundNotification = moduleClass.getMethod("updateBackgroundNotification", Context.class, String.class);
            updateBackgroundNotification.invoke(null, mActivity, jsonStr);
        } catch (Throwable throwable) {
            XGLog.w("fail to call updateBackgroundNotification, msg = " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * 更新标签
     *
     * @param tags 标签组
     * @return 是否更新成功
     */
    @Override
    public boolean updateTag(String[] tags) {
        XGLog.i("updateTag");
        // Returns the handler's result, or false with no handler or on a throw.
        try {
            IMessageActivityHandler activityHandler = MessageHandler.getInstance().getActivityHandler();
            if (activityHandler != null) {
                return activityHandler.updateTag(tags);
            }
        } catch (Throwable throwable) {
            XGLog.e("unexpected exception", throwable);
        }
        return false;
    }

    @Override
    public void uploadFileToGPM(String filePath, String fileName){
        // Uploads through GPM when present; otherwise the call is skipped silently.
        if (SDKFactory.getGpm() != null) {
            SDKFactory.getGpm().uploadFileToGPM(filePath, fileName);
        }
    }

    /** 调用渠道的评价接口 */
    @Override
    public void writeReview(String customParams) {
        XGLog.i(
                MessageFormat.format(
                        "begin to writeReview. customParams = {0} ", customParams));
        try {
            // Review requests go to the login channel only.
            XGChannel xgChannel = SDKFactory.getLoginChannel();
            if(xgChannel != null){
                xgChannel.writeReview(customParams);
            }else{
                XGLog.i(
                        "can not find SYVERIO channel implement, please check if your main activity is inherited from SYVERIO activity or call SYVERIO application lifecyle interfaces(such as onCreate, onStart and etc.)");
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 分享，渠道未处理时交给分享组件
     *
     * @param shareInfo 分享信息
     * @param shareCallBack 分享回调
     */
    @Override
    public void xgShare(ShareInfo shareInfo, ShareCallBack shareCallBack) {
        try {

            XGLog.d("[SYVERIO]xgShare, xgShare is: " + shareInfo);
            // The login channel shares first. The share module is used only when there is no login
            // channel or it returns false, and a throw from either is only logged.
            if(SDKFactory.getLoginChannel() == null || !SDKFactory.getLoginChannel().share(mActivity,shareInfo,shareCallBack)){
                // Fallback share module; an error is logged when it is not packaged.
                XGShare shareService = SDKFactory.getXGShare();
                if (shareService != null) {
                    shareService.xgShare(shareInfo, shareCallBack);
                } else {
                    XGLog.e("[SYVERIO]xgShare, XG share service is not available, please check if enabled share service before pack apk.");
                }
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 分享信息 V2版本
     */
    @Override
    public void xgShareV2(String shareInfo, ShareCallBack shareCallBack) {
        try {
            XGLog.i("xgShareV2, xgShare is: " + shareInfo);
            // The login channel's shareV2 decides first; a false return hands the JSON text to the
            // share module.
            if(!SDKFactory.getLoginChannel().shareV2(mActivity,shareInfo,shareCallBack)){
                XGShare shareService = SDKFactory.getXGShare();
                if (shareService != null) {
                    shareService.xgShareV2(shareInfo, shareCallBack);
                } else {
                    XGLog.e("xgShareV2, XG share service is not available, please check if enabled share service before pack apk.");
                }
            }
        } catch (Throwable throwable) {
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }
    }

    /**
     * 通过渠道方分享接口展示
     *
     * @param activity 分享的activity
     * @param shareInfo 分享信息
     * @param shareCallBack 分享回调
     */
    @Override
    public void xgShareViaChannel(Activity activity, ShareInfo shareInfo, ShareCallBack shareCallBack) {
        // The first channel that returns true ends the loop; if none handles it, nothing happens
        // and the callback is not called from here.
        for (XGChannel channel : SDKFactory.getSDKs()) {
            if(channel.share(activity,shareInfo,shareCallBack)){return;}
        }
    }
}
