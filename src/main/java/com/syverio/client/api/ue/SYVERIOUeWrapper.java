/*
 * Forwards each public call to the SYVERIO singleton, through one lazily created instance of this
 * class. setCallback creates a SYVERIOUeCallBack and registers it with SYVERIO for many kinds of
 * events; pay, exit, the share, bind-mobile and gift-code methods also pass that same field
 * directly. Methods that show UI first look up the game activity, log ACTIVITY_NULL_ERROR_MSG and
 * return if there is none, and otherwise post the SYVERIO call to that activity's UI thread. The
 * remaining methods run on the caller's thread, some turning string arguments into JSONObjects,
 * arrays or BindMobileInfo objects first and some catching Throwable so failures become log lines
 * and default return values.
 */
package com.syverio.client.api.ue;

import android.app.Activity;
import android.text.TextUtils;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.utils.XGLog;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK interfaces for Unreal Engine
 */
public class SYVERIOUeWrapper {
    /**
     * The single shared wrapper, created on the first getInstance call and never replaced
     * afterwards.
     */
    private static SYVERIOUeWrapper sInstance = null;

    /**
     * This stays null until setCallback runs. Every method that passes it, such as pay, exit,
     * callXGMethod and bindMobile, hands null to SYVERIO when called before that.
     */
    private SYVERIOUeCallBack callback;

    /**
     * Uses double-checked locking: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating a wrapper.
     */
    public static SYVERIOUeWrapper getInstance() {
        if (sInstance == null) {
            synchronized (SYVERIOUeWrapper.class) {
                if (sInstance == null) {
                    sInstance = new SYVERIOUeWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Logged by every UI-thread method when getCurrentActivity returns null; that method then
     * returns without calling SYVERIO, so the request is dropped rather than queued.
     */
    private static final String ACTIVITY_NULL_ERROR_MSG = "main activity is null, please check if your"
            + " main activity is inheried from syverio activity or call syverio lifecyle interfaces"
            + "(such as onCreate/onStart and etc.)";

    /**
     * Each call builds a new SYVERIOUeCallBack and registers it again, so a second call replaces
     * the listener held both here and in SYVERIO. Call this before any method that passes the
     * callback field.
     */
    public void setCallback() {
        callback = new SYVERIOUeCallBack();
        // If SYVERIO.getInstance() is null, the field is still assigned but no listener is
        // registered. The other methods in this class make no such null check.
        if (SYVERIO.getInstance() != null) {
            // One object is registered as every listener below, so SYVERIOUeCallBack has to
            // implement each of these callback types.
            SYVERIO.getInstance().setUserCallBack(callback);
            SYVERIO.getInstance().setPayCallBack(callback);
            SYVERIO.getInstance().setXGMessageCallBack(callback);
            SYVERIO.getInstance().setXgGenericCallBack(callback);
            // initQuestionnaire gets getCurrentActivity() as it is at this moment, which is null
            // if SYVERIO has no game activity yet.
            SYVERIO.getInstance().initQuestionnaire(getCurrentActivity(), callback);
            SYVERIO.getInstance().setExitCallBack(callback);
            SYVERIO.getInstance().setGetIPRegionCallback(callback);
            SYVERIO.getInstance().setGetAccountInfoCallback(callback);
            SYVERIO.getInstance().setBindAccountCallback(callback);
            SYVERIO.getInstance().setUnbindAccountCallback(callback);
            SYVERIO.getInstance().setAccountBehaviorCallback(callback);
            SYVERIO.getInstance().setHeadsetCallback(callback);
            SYVERIO.getInstance().setPlayerFillAgeCallback(callback);
            SYVERIO.getInstance().setGetUidInfoCallback(callback);
            SYVERIO.getInstance().setBindSecurityAppCallback(callback);
            SYVERIO.getInstance().setScanQrCodeCallback(callback);
            SYVERIO.getInstance().setRecordRoleInfoCallback(callback);
            SYVERIO.getInstance().setCheckPurchaseAuthCallback(callback);
        }
    }

    /**
     * Passes the name straight to SYVERIO. No check is done here before callXGMethod or any other
     * call.
     */
    public boolean isMethodSupport(String methodName) {
        return SYVERIO.getInstance().isMethodSupport(methodName);
    }


    /**
     * Returns SYVERIO's game activity, or null if none is set. UI methods call this again inside
     * their runnables, so each call may see a different value.
     */
    public Activity getCurrentActivity() {
        return SYVERIO.getInstance().getGameActivity();
    }

    /**
     * The argument is ignored, because getCurrentActivity always reads the activity from SYVERIO.
     */
    public void setCurrentActivity(Activity currentActivity) {
    }

    public boolean hasPackedChannel() {
        return SYVERIO.getInstance().hasPackedChannel();
    }

    public int getUserState() {
        return SYVERIO.getInstance().getUserState();
    }

    /**
     * Logs the request, then returns SYVERIO's pack id. If that call throws, the error is logged
     * and an empty string is returned.
     */
    public String getPackId() {
        XGLog.i("ue call getPackId");
        // Throwable is caught so a failure in SYVERIO reaches the caller as an empty string instead
        // of an exception.
        try {
            return SYVERIO.getInstance().getPackId();
        } catch (Throwable e) {
            XGLog.e("Failed to call getPackId", e);
        }

        return "";

    }

    public String getChannelId() {
        return SYVERIO.getInstance().getChannelId();
    }

    public String getDeviceId() {
        return SYVERIO.getInstance().getDeviceId();
    }


    public String getXGAppId() {
        return SYVERIO.getInstance().getXGAppId();
    }

    /**
     * Hands SYVERIO the callback field as the listener for results that arrive later, and turns
     * the immediate result into a string. A null result becomes "", so the caller never receives
     * null; any other object is returned through its toString.
     */
    public String callXGMethod(String methodName, String arg_json, String utils_json) {
        Object res = SYVERIO.getInstance().callXGMethod(methodName, arg_json, callback, utils_json);
        return res == null ? "" : res.toString();
    }

    /**
     * Takes the activity only as a guard: the posted runnable passes the four arguments to SYVERIO
     * but no activity. The lambda captures the parameters, which Java requires to be effectively
     * final.
     */
    public void refreshQuestionnaire(RoleInfo roleInfo, String scene, String action, String other) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        // getCurrentActivity is called again here rather than reusing the value checked above, so
        // the check and the activity whose UI thread runs the work are separate reads.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().refreshQuestionnaire(roleInfo, scene, action, other);
            }
        });
    }

    /**
     * Same guard and UI-thread posting as refreshQuestionnaire, with the question data in a
     * QuestInfo object instead of separate strings.
     */
    public void refreshQuestionnaireByQuestInfo(RoleInfo roleInfo, QuestInfo questInfo) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().refreshQuestionnaireByQuestInfo(roleInfo, questInfo);
            }
        });
    }

    /**
     * The runnable reads the activity a third time when it runs on the UI thread and passes that
     * value to SYVERIO. The activity handed to login is therefore whatever SYVERIO reports at run
     * time, not at the moment of the call.
     */
    public void login(String jsonParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().login(getCurrentActivity(), jsonParams);
            }
        });
    }

    /**
     * Follows the same check, post and re-read pattern as login, forwarding jsonParams unchanged.
     */
    public void switchAccount(String jsonParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().switchAccount(getCurrentActivity(), jsonParams);
            }
        });
    }

    /**
     * Follows the same check, post and re-read pattern as login, forwarding jsonParams unchanged.
     */
    public void openUserCenter(String jsonParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().openUserCenter(getCurrentActivity(), jsonParams);
            }
        });
    }

    /**
     * Unlike logout, this runs directly on the caller's thread with no activity check.
     */
    public void onLogoutGame(String paramsJson) {
        SYVERIO.getInstance().onLogoutGame(paramsJson);
    }

    public void onOpenAnnouncement() {
        SYVERIO.getInstance().onOpenAnnouncement();
    }

    public void onCloseAnnouncement() {
        SYVERIO.getInstance().onCloseAnnouncement();
    }

    /**
     * Forwards the raw JSON string. The result arrives through the listener that setCallback
     * registered with setScanQrCodeCallback.
     */
    public void scanQRCode(String qrCodeJson) {
        SYVERIO.getInstance().scanQRCode(qrCodeJson);
    }

    public void setFirebaseDefaultEventParameters(String jsonParams) {
        SYVERIO.getInstance().setFirebaseDefaultEventParameters(jsonParams);
    }

    /**
     * roleInfo is accepted but not forwarded. A null or empty paramsJson gives a null JSONObject.
     * Malformed JSON is logged and the event is still sent, with null parameters: "{\"lv\":3}"
     * becomes an object with key lv, but "{lv" logs the parse error and forwards null. paramCount
     * is passed as given and is not checked against the parsed key count.
     */
    public void onEvent(RoleInfo roleInfo, String eventID, String eventLabel, int paramCount, String paramsJson) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(paramsJson)) {
            try {
                jsonObject = new JSONObject(paramsJson);
            } catch (JSONException e) {
                XGLog.e("parse json failed", e);
            }
        }
        SYVERIO.getInstance().onEvent(eventID, eventLabel, paramCount, jsonObject);
    }

    /**
     * Parses the JSON exactly as onEvent does, so an empty or malformed string is also forwarded
     * as null. There is no role argument or count.
     */
    public void onEventSync(String eventID, String eventLabel, String paramsJson) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(paramsJson)) {
            try {
                jsonObject = new JSONObject(paramsJson);
            } catch (JSONException e) {
                XGLog.e("parse json failed", e);
            }
        }
        SYVERIO.getInstance().onEventSync(eventID, eventLabel, jsonObject);
    }

    /**
     * roleInfo is ignored; SYVERIO's onNewUserMission takes no arguments.
     */
    public void onNewUserMission(RoleInfo roleInfo) {
        SYVERIO.getInstance().onNewUserMission();
    }

    public void onRoleLevelup(RoleInfo roleInfo) {
        SYVERIO.getInstance().onRoleLevelup(roleInfo);
    }

    /**
     * Drops roleInfo and forwards the other six values in the same order.
     */
    public void onVirtualCurrencyConsume(RoleInfo roleInfo, int virtualCoinAccount, String moneyType, int reason,
                                         String itemName, int itemCount, String remark) {
        SYVERIO.getInstance().onVirtualCurrencyConsume(virtualCoinAccount, moneyType, reason, itemName, itemCount, remark);
    }

    /**
     * Drops roleInfo and forwards the other four values in the same order.
     */
    public void onVirtualCurrencyPurchase(RoleInfo roleInfo, int virtualCoinAccount, String moneyType, int reason,
                                          String itemName) {
        SYVERIO.getInstance().onVirtualCurrencyPurchase(virtualCoinAccount, moneyType, reason, itemName);
    }

    /**
     * Drops roleInfo and forwards the other six values in the same order.
     */
    public void onVirtualCurrencyReward(RoleInfo roleInfo, int virtualCoinAccount, String moneyType, int reason,
                                        String itemName, String remark, String dataExt) {
        SYVERIO.getInstance().onVirtualCurrencyReward(virtualCoinAccount, moneyType, reason, itemName, remark, dataExt);
    }

    public void onCreateRole(RoleInfo roleInfo) {
        SYVERIO.getInstance().onCreateRole(roleInfo);
    }

    /**
     * Neither roleInfo nor remark reaches SYVERIO; only the mission name, type, id and param are
     * forwarded. onMissionSuccess and onMissionFail below drop the same two arguments.
     */
    public void onMissionBegin(RoleInfo roleInfo, String mission, String missionType, int missionId, int missionParam,
                               String remark) {
        SYVERIO.getInstance().onMissionBegin(mission, missionType, missionId, missionParam);
    }

    public void onMissionSuccess(RoleInfo roleInfo, String mission, String missionType, int missionId, int missionParam,
                                 String remark) {
        SYVERIO.getInstance().onMissionSuccess(mission, missionType, missionId, missionParam);
    }

    public void onMissionFail(RoleInfo roleInfo, String mission, String missionType, int missionId, int missionParam,
                              String remark) {
        SYVERIO.getInstance().onMissionFail(mission, missionType, missionId, missionParam);
    }

    public void onEnterGame(RoleInfo roleInfo) {
        SYVERIO.getInstance().onEnterGame(roleInfo);
    }

    /**
     * roleInfo is dropped; the four function-code strings are forwarded in order.
     */
    public void onPrivateFunCodeUse(RoleInfo roleInfo, String subMainFuncId, String subMainFuncType,
                                    String subFuncId, String remark) {
        SYVERIO.getInstance().onPrivateFunCodeUse(subMainFuncId, subMainFuncType, subFuncId, remark);
    }

    /**
     * roleInfo is dropped; the four function-code strings are forwarded in order.
     */
    public void onPublicFunCodeUse(RoleInfo roleInfo, String mainFuncId, String mainFuncType,
                                   String subFunId, String remark) {
        SYVERIO.getInstance().onPublicFunCodeUse(mainFuncId, mainFuncType, subFunId, remark);
    }

    public String getAdChannelId() {
        XGLog.i("ue call getAdChannelId");
        return SYVERIO.getInstance().getAdChannelId();
    }

    /**
     * Screen sizes and the quest JSON are captured and passed, along with the activity read at run
     * time, inside the UI-thread runnable.
     */
    public void openXgQuestionnaire(int screenWidths, int screenHeight, String questInfoJson) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().openXgQuestionnaire(getCurrentActivity(), screenWidths, screenHeight, questInfoJson);
            }
        });
    }


    /**
     * The callback field is read when the runnable runs, not when pay is called, so a setCallback
     * call that lands between the two is the one used for the result.
     */
    public void pay(final PayInfo payInfo) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().pay(getCurrentActivity(), payInfo, callback);
            }
        });
    }

    /**
     * Same check, post and re-read pattern as login; extra is forwarded unchanged.
     */
    public void bindAccount(String extra) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().bindAccount(getCurrentActivity(), extra);
            }
        });
    }

    /**
     * Same check, post and re-read pattern as login; extra is forwarded unchanged.
     */
    public void unbindAccount(String extra) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().unbindAccount(getCurrentActivity(), extra);
            }
        });
    }


    /**
     * Splits on bare commas without trimming, so "a,b" gives two names but "a, b" leaves a leading
     * space on the second. String.split drops trailing empty parts, so "a,b," also gives two
     * names. A null argument throws NullPointerException here.
     */
    public void requestPermissions(String permissions) {
        SYVERIO.getInstance().requestPermissions(permissions.split(","));
    }


    /**
     * Runs on the UI thread and passes the callback field, so the exit result goes to the listener
     * current at run time.
     */
    public void exit(String extra) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().exit(getCurrentActivity(), callback, extra);
            }
        });
    }


    /**
     * Forwards to SYVERIO's openUrlByTbs; only the log line uses this method's own name.
     */
    public void openUrlByX5(String url) {
        XGLog.i("unreal call openUrlByX5");
        SYVERIO.getInstance().openUrlByTbs(url);
    }

    /**
     * Has no activity guard and no UI-thread posting, so the activity passed may be null and the
     * call runs on the caller's thread.
     */
    public void openWebActivity(String webTitle, String webPublisherId, String url, String width, String left) {
        SYVERIO.getInstance().openWebActivity(getCurrentActivity(), webTitle, webPublisherId, url, width, left);
    }

    public boolean headsetAvailable() {
        return SYVERIO.getInstance().headsetAvailable();
    }

    public void playerFillAge() {
        XGLog.i("ue call playerFillAge");
        SYVERIO.getInstance().playerFillAge();
    }

    /**
     * Same check, post and re-read pattern as login; the activity and extra are passed to SYVERIO
     * on the UI thread.
     */
    public void releaseResource(String extra) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().releaseResource(getCurrentActivity(), extra);
            }
        });
    }


    /**
     * Logs the group key, then returns SYVERIO's boolean result unchanged.
     */
    public boolean joinQQGroup(String qqGroupKey) {
        XGLog.i("ue call joinQQGroup............. customParams = " + qqGroupKey);
        return SYVERIO.getInstance().joinQQGroup(qqGroupKey);
    }

    public void openSystemSettings(String name) {
        XGLog.i("ue call openSystemSettings............. customParams = " + name);
        SYVERIO.getInstance().openSystemSettings(name);
    }

    public String getAppDownloadUrl() {
        XGLog.i("ue call getAppDownloadUrl............. ");
        return SYVERIO.getInstance().getAppDownloadUrl();
    }

    public void addCommonAttribute(String key, String value) {
        SYVERIO.getInstance().addCommonAttribute(key, value);
    }

    public void onGameLoadConfig() {
        SYVERIO.getInstance().onGameLoadConfig();
    }

    public void onGameLoadResource() {
        SYVERIO.getInstance().onGameLoadResource();
    }

    public void trackAppsflyerEvent(String eventName, String jsonStringEventValue) {
        XGLog.i("unreal call trackAppsflyerEvent");
        SYVERIO.getInstance().trackAppsflyerEvent(eventName, jsonStringEventValue);
    }

    public void trackFirebaseEvent(String eventName, String eventParams) {
        SYVERIO.getInstance().trackFirebaseAnalyticsEvent(eventName, eventParams);
    }

    public void trackAdjustEvent(String adjustEventInfo) {
        SYVERIO.getInstance().trackAdjustEvent(adjustEventInfo);
    }

    public void trackAdjustAdRevenue(String adRevenueInfo) {
        SYVERIO.getInstance().trackAdjustAdRevenue(adRevenueInfo);
    }

    /**
     * The captcha is not stored in BindMobileInfo but passed as its own argument. The other six
     * strings are copied one by one into a new BindMobileInfo on every call.
     */
    public void bindMobile(String mobile, String uid, String serverId, String zoneId, String roleId, String roleName, String captcha) {
        BindMobileInfo bindMobileInfo = new BindMobileInfo();
        bindMobileInfo.setMobile(mobile);
        bindMobileInfo.setUid(uid);
        bindMobileInfo.setServerId(serverId);
        bindMobileInfo.setZoneId(zoneId);
        bindMobileInfo.setRoleId(roleId);
        bindMobileInfo.setRoleName(roleName);
        SYVERIO.getInstance().bindMobile(bindMobileInfo, captcha, callback);
    }

    /**
     * Builds the same six-field BindMobileInfo as bindMobile, without a captcha, and passes the
     * callback field.
     */
    public void sendCaptcha(String mobile, String uid, String serverId, String zoneId, String roleId, String roleName) {
        BindMobileInfo bindMobileInfo = new BindMobileInfo();
        bindMobileInfo.setMobile(mobile);
        bindMobileInfo.setUid(uid);
        bindMobileInfo.setServerId(serverId);
        bindMobileInfo.setZoneId(zoneId);
        bindMobileInfo.setRoleId(roleId);
        bindMobileInfo.setRoleName(roleName);
        SYVERIO.getInstance().sendCaptcha(bindMobileInfo, callback);
    }

    public void getBindInfoByUid(String param) {
        SYVERIO.getInstance().getBindInfoByUid(param, callback);
    }

    public void getBindInfoByMobile(String param) {
        SYVERIO.getInstance().getBindInfoByMobile(param, callback);
    }

    public String getGid() {
        return SYVERIO.getInstance().getGid();
    }

    public String getSid() {
        return SYVERIO.getInstance().getSid();
    }

    /**
     * Returns nothing. setCallback registered the listener for this call through
     * setGetIPRegionCallback. The activity is used only to reach the UI thread.
     */
    public void getIPRegion() {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().getIPRegion();
            }
        });
    }

    /**
     * Delegates with empty strings for the three extension fields, so both overloads reach the
     * same SYVERIO method.
     */
    public void exchangeGiftCode(String giftCode, String uid, String serverId, String zoneId, String roleId) {
        SYVERIO.getInstance().exchangeGiftCode(giftCode, uid, serverId, zoneId, roleId, "", "", "", callback);
    }

    public void exchangeGiftCode(String giftCode, String uid, String serverId, String zoneId, String roleId, String ext1, String ext2, String ext3) {
        SYVERIO.getInstance().exchangeGiftCode(giftCode, uid, serverId, zoneId, roleId, ext1, ext2, ext3, callback);
    }


    /**
     * Runs on the caller's thread, unlike getAccountInfo, which is posted to the UI thread.
     */
    public void getUidInfo() {
        SYVERIO.getInstance().getUidInfo();
    }

    /**
     * Needs an activity only to reach the UI thread; SYVERIO's getAccountInfo is called without
     * arguments.
     */
    public void getAccountInfo() {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().getAccountInfo();
            }
        });
    }

    /**
     * extra is ignored; SYVERIO's getAccountBehavior takes no arguments.
     */
    public void getAccountBehavior(String extra) {
        SYVERIO.getInstance().getAccountBehavior();
    }

    public String getSystemLanguage() {
        return SYVERIO.getInstance().getSystemLanguage();
    }

    public void switchLanguage(String systemLanguage) {
        XGLog.i("ue call switchLanguage............. language = " + systemLanguage);
        SYVERIO.getInstance().switchLanguage(systemLanguage);
    }

    public void deleteAccount() {
        SYVERIO.getInstance().deleteAccount();
    }

    /**
     * Passes the activity read at run time and the callback field to SYVERIO on the UI thread.
     */
    public void xgShareViaChannel(ShareInfo shareInfo) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().xgShareViaChannel(getCurrentActivity(), shareInfo, callback);
            }
        });
    }

    /**
     * Passes the activity read at run time and the callback field to SYVERIO on the UI thread.
     */
    public void openXgShare(ShareInfo shareInfo) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().openXgShare(getCurrentActivity(), shareInfo, callback);
            }
        });
    }

    /**
     * Requires an activity and posts to its UI thread even though SYVERIO's xgShare is given only
     * the ShareInfo and the callback field.
     */
    public void xgShare(ShareInfo shareInfo) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().xgShare(shareInfo, callback);
            }
        });
    }

    /**
     * Same as xgShare, but forwards a JSON string instead of a ShareInfo.
     */
    public void xgShareV2(String jsonParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().xgShareV2(jsonParams, callback);
            }
        });
    }

    public void writeReview(String extra) {
        SYVERIO.getInstance().writeReview(extra);
    }

    public void onPayFinish(PayInfo payInfo) {
        XGLog.d("cocos call onPayFinish.....................");
        SYVERIO.getInstance().onPayFinish(payInfo);
    }

    /**
     * MessageFormat puts the five arguments in place of {0} to {4}, printing a null argument as
     * "null". Any Exception from the formatting or the SYVERIO call is logged as a warning and not
     * rethrown.
     */
    public void onGameCreateOrderResult(String productId, String state, String gameTradeNo, String nOrderCreateCode, String szOrderCreateMsg) {
        try {
            XGLog.d(MessageFormat.format("unity call gameCreateOrderResult............. productId = {0} ,state = {1} ,gameTradeNo = {2} , nOrderCreateCode= {3} , szOrderCreateMsg = {4}"
                    , productId, state, gameTradeNo, nOrderCreateCode, szOrderCreateMsg));
            SYVERIO.getInstance().onGameCreateOrderResult(productId, state, gameTradeNo, nOrderCreateCode, szOrderCreateMsg);
        } catch (Exception e) {
            XGLog.w("onGameCreateOrderResult parse Json fail", e);
        }
    }

    /**
     * Reads the keys productId, state, gameTradeNo, code and msg, with code and msg mapped to the
     * order code and message. For example,
     * {"productId":"p1","state":"ok","gameTradeNo":"t9","code":"0","msg":"done"} is forwarded as
     * p1, ok, t9, 0, done. If any key is missing, getString throws JSONException, which is logged,
     * and SYVERIO is not called.
     */
    public void onGameCreateOrderResult(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String productId = jsonObject.getString("productId");
            String state = jsonObject.getString("state");
            String gameTradeNo = jsonObject.getString("gameTradeNo");
            String nOrderCreateCode = jsonObject.getString("code");
            String szOrderCreateMsg = jsonObject.getString("msg");
            XGLog.d(MessageFormat.format("unity call gameCreateOrderResult............. productId = {0} ,state = {1} ,gameTradeNo = {2} , nOrderCreateCode= {3} , szOrderCreateMsg = {4}"
                    , productId, state, gameTradeNo, nOrderCreateCode, szOrderCreateMsg));
            SYVERIO.getInstance().onGameCreateOrderResult(productId, state, gameTradeNo, nOrderCreateCode, szOrderCreateMsg);
        } catch (JSONException e) {
            XGLog.w("onGameCreateOrderResult parse Json fail", e);
        }
    }

    public void onSelectProduct(String productId) {
        SYVERIO.getInstance().onSelectProduct(productId);
    }

    public void createRoleName() {
        XGLog.i("ue call createRoleName");
        SYVERIO.getInstance().createRoleName();
    }

    public void manageBackgroundMode(boolean isShow) {
        SYVERIO.getInstance().manageBackgroundMode(isShow);
    }

    /**
     * Unlike onLogoutGame, this needs an activity and runs on the UI thread, passing the activity
     * read at run time.
     */
    public void logout(String jsonParams) {
        if (getCurrentActivity() == null) {
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().logout(getCurrentActivity(), jsonParams);
            }
        });
    }

    /**
     * Catches Throwable, so errors as well as exceptions from SYVERIO print a stack trace, are
     * logged as warnings and go no further.
     */
    public void updateBackgroundNotification(String jsonString) {
        try {
            SYVERIO.getInstance().updateBackgroundNotification(jsonString);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            XGLog.w("updateBackgroundNotification failed", throwable);
        }
    }

    /**
     * Logs authInfo before the call. Any Throwable from SYVERIO is logged as an error and
     * swallowed; the outcome goes to the listener set through setBindSecurityAppCallback.
     */
    public void bindSecurityApp(String authInfo, String extraInfo) {
        XGLog.i("bindSecurityApp, authInfo = " + authInfo);
        try {
            SYVERIO.getInstance().bindSecurityApp(authInfo, extraInfo);
        } catch (Throwable e) {
            XGLog.e("Failed to call bindSecurityApp", e);
        }
    }

    /**
     * Logs the full JSON before the call. Any Throwable is logged with its message only, and then
     * its stack trace is printed.
     */
    public void addPublicBodyToLog(String jsonString) {
        XGLog.i("addPublicBodyToLog, params = " + jsonString);
        try {
            SYVERIO.getInstance().addPublicBodyToLog(jsonString);
        } catch (Throwable throwable) {
            XGLog.w("fail to call addPublicBodyToLog, msg = " + throwable.getMessage());
            throwable.printStackTrace();
        }

    }

    /**
     * Decodes the whole byte array as UTF-8, whatever the value of length, and passes length to
     * SYVERIO separately. Returns SYVERIO's result, or 0 if anything throws, including a null
     * array.
     */
    public int logToGpm(byte[] bytes, int length, String uploadId) {
        try {
            String jsonString = new String(bytes, StandardCharsets.UTF_8);
            return SYVERIO.getInstance().logToGpm(jsonString, length, uploadId);
        } catch (Throwable throwable) {
            XGLog.w("fail to call logToGpm, msg = " + throwable.getMessage());
            throwable.printStackTrace();
        }

        return 0;
    }

    /**
     * Same as the three-argument overload, plus sceneId; returns 0 on any Throwable.
     */
    public int logToGpm(byte[] bytes, int length, String uploadId, String sceneId) {
        try {
            String jsonString = new String(bytes, StandardCharsets.UTF_8);
            return SYVERIO.getInstance().logToGpm(jsonString, length, uploadId, sceneId);
        } catch (Throwable throwable) {
            XGLog.w("fail to call logToGpm, msg = " + throwable.getMessage());
            throwable.printStackTrace();
        }

        return 0;
    }

    /**
     * Static, so it can be called without getInstance. It returns the class loader that loaded
     * this wrapper class.
     */
    public static ClassLoader getClassLoader() {
        return SYVERIOUeWrapper.class.getClassLoader();
    }

    /**
     * Logs the path, then forwards it with the event name. Any Throwable is logged as an error and
     * not rethrown.
     */
    public void uploadFileToGPM(String zipFilePath, String eventName) {
        XGLog.i("uploadFileToGPM, zipFilePath = " + zipFilePath);
        try {
            SYVERIO.getInstance().uploadFileToGPM(zipFilePath, eventName);
        } catch (Throwable e) {
            XGLog.e("Failed to call uploadFileToGPM", e);
        }
    }

}
