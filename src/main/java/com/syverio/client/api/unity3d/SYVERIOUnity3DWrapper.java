/*
 * Turns Unity3D script calls into SYVERIO SDK calls. Construction marks the game engine as
 * Unity3D, loads an IUnity3DAdapter by reflection and wraps it in one SYVERIOUnity3DCallBack;
 * setCallback then registers that callback for every SDK result type. Methods that need an
 * Activity ask the adapter for the current one, log and return if there is none, and otherwise
 * post the SDK call to that activity's UI thread. The other methods call SYVERIO directly on the
 * caller's thread. JSON from the script side is turned into entities by converters that fall back
 * to an empty entity when parsing fails, and several calls wrap the SDK in catch-all handlers that
 * log and return a default.
 */
package com.syverio.client.api.unity3d;

import android.app.Activity;
import android.text.TextUtils;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.entity.AchivementInfo;
import com.syverio.client.api.entity.BindMobileInfo;
import com.syverio.client.api.entity.InviteInfo;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.syverio.client.api.entity.QuestInfo;
import com.syverio.client.api.entity.RequestChallengeInfo;
import com.syverio.client.api.entity.RoleInfo;
import com.syverio.client.api.entity.ShareInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between Unity3D scripts and SYVERIO. Each public method takes plain strings and numbers,
 * parses any JSON into SDK entities, and forwards the call. Results come back through the single
 * SYVERIOUnity3DCallBack built in the constructor.
 */
public class SYVERIOUnity3DWrapper {

    /**
     * Fully qualified name that loadAdapter resolves with Class.forName at runtime, so this class
     * has no compile-time reference to the adapter implementation.
     */
    public static final String UNITY3D_ADAPTER_CLASS = "com.syverio.client.api.unity3d.SYVERIOUnity3DAdapter";
    /**
     * Logged by each method that needs an Activity when getCurrentActivity returns null, just
     * before it returns without calling the SDK.
     */
    private static final String ACTIVITY_NULL_ERROR_MSG = "activity为空";

    /**
     * volatile makes a non-null value seen by the unsynchronized first check in getInstance refer
     * to a fully constructed wrapper.
     */
    private volatile static SYVERIOUnity3DWrapper sInstance;

    /**
     * Stays null when loadAdapter fails. In that case getCurrentActivity returns null, and every
     * activity-checked method logs and returns early.
     */
    private IUnity3DAdapter adapter;
    /**
     * Built once in the constructor from the adapter. The same object is passed to pay, share,
     * exit, captcha and gift-code calls and is registered for all result types in setCallback.
     */
    private SYVERIOUnity3DCallBack unity3dCallBack;

    /**
     * Returns null either when no adapter was loaded or when the adapter itself has no activity.
     * Callers treat both cases the same.
     */
    private Activity getCurrentActivity(){
        return adapter != null ? adapter.getCurrentActivity() : null;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each building a wrapper, which would load
     * the adapter twice.
     */
    public static SYVERIOUnity3DWrapper getInstance() {
        if (sInstance == null) {
            synchronized (SYVERIOUnity3DWrapper.class) {
                if (sInstance == null) {
                    sInstance = new SYVERIOUnity3DWrapper();
                }
            }
        }

        return sInstance;
    }

    /**
     * The order matters: the engine is set before anything else runs, and the adapter must be
     * loaded before the callback is built, because the callback is handed the adapter. If
     * reflection failed, the callback receives null.
     */
    public SYVERIOUnity3DWrapper() {

        XGInfo.setGameEngine(XGInfo.GAME_ENGINE.UNITY3D);
        loadAdapter();
        unity3dCallBack = new SYVERIOUnity3DCallBack(adapter);
    }

    /**
     * newInstance needs a public no-argument constructor. A missing class, a failed instantiation
     * or a ClassCastException from an adapter that does not implement IUnity3DAdapter is caught
     * here, logged, and leaves adapter null.
     */
    private void loadAdapter(){
        try {
            Class cls = Class.forName(UNITY3D_ADAPTER_CLASS);
            adapter = (IUnity3DAdapter)cls.newInstance();
        }catch (Exception e){
            XGLog.e("can not find class " + UNITY3D_ADAPTER_CLASS);
        }
    }

    /**
     * customParams is passed through untouched. Like the other activity-checked methods, this
     * returns at once, and the login itself runs later on the UI thread.
     */
    public void login(final String customParams){
        XGLog.i("SYVERIO Android login");

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        // The activity given to SYVERIO is read again inside run. It is whatever the adapter
        // reports when the UI thread runs the post, not the instance checked above.
        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().login(getCurrentActivity(), customParams);
            }
        });
    }

    /**
     * Checks for an Activity first, then parses payJson on the calling thread. Only the SDK pay
     * call is posted to the UI thread, with the shared callback receiving the outcome.
     */
    public void pay(String payJson){

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        final PayInfo payInfo = toPayInfo(payJson);
        // Malformed JSON does not reach this branch, because toPayInfo substitutes an empty
        // PayInfo. A null here comes from PayInfo.parseJson.
        if(payInfo == null){

            // Reports the failure through the shared callback with code 2000 and an empty PayInfo,
            // so the script side gets a pay-fail result instead of nothing.
            final PayResult payResult = new PayResult(2000,"convert payinfo from json failed", "");
            unity3dCallBack.onPayFail(new PayInfo(), payResult);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().pay(getCurrentActivity(), payInfo, unity3dCallBack);
            }
        });
    }

    public void switchAccount(final String customParams){

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().switchAccount(getCurrentActivity(), customParams);
            }
        });
    }

    public void bindAccount(final String customParams){

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().bindAccount(getCurrentActivity(), customParams);
            }
        });
    }

    public void unbindAccount(final String customParams){
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().unbindAccount(getCurrentActivity(), customParams);
            }
        });
    }

    /**
     * Runs on the caller's thread with no activity check, unlike login and logout.
     */
    public void switchLanguage(String language){
        XGLog.d("unity call switchLanguage............. language = " + language);
        SYVERIO.getInstance().switchLanguage(language);

    }

    /**
     * Returns the SDK's boolean directly to the caller. It needs no Activity and is not posted.
     */
    public boolean joinQQGroup(String customParams){
        XGLog.d("unity call joinQQGroup............. customParams = " + customParams);


        return SYVERIO.getInstance().joinQQGroup(customParams);
    }

    public void logout(final String customParams){

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().logout(getCurrentActivity(), customParams);
            }
        });
    }

    /**
     * Takes no arguments and passes nothing to the SDK call. It still requires a current activity
     * only so that it can post to that activity's UI thread.
     */
    public void getAccountInfo(){

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().getAccountInfo();
            }
        });
    }

    public void exit(){

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Passes the shared callback so that the exit outcome reaches Unity, with an empty
                // string as the final argument.
                SYVERIO.getInstance().exit(getCurrentActivity(), unity3dCallBack, "");
            }
        });
    }

    /**
     * Expects a JSON array of strings, for example ["a","b"], which becomes a two-element String
     * array.
     */
    public void requestPermissions(String permissionsJson){
        String[] permissions = null;
        // If the array itself fails to parse, permissions stays null and null is forwarded. If an
        // element fails, the array is already allocated, so the slots from that index onward stay
        // null. The SDK is called in every case.
        try {
            JSONArray jPermissions = new JSONArray(permissionsJson);
            permissions = new String[jPermissions.length()];
            for (int i = 0; i < jPermissions.length(); i++) {
                permissions[i] = jPermissions.getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SYVERIO.getInstance().requestPermissions(permissions);
    }

    /**
     * The event is always sent. Params that are null, empty or unparseable become a null
     * JSONObject instead of cancelling the event.
     */
    public void onEvent(final String eventId, final String eventName, int eventType, final String paramsJson){
        JSONObject jParams = null;
        // TextUtils.isEmpty is true for both null and "", so neither reaches the JSONObject
        // constructor.
        if(!TextUtils.isEmpty(paramsJson)){
            try {
                jParams = new JSONObject(paramsJson);
            } catch (JSONException e) {
                XGLog.e("parse json failed", e);
            }
        }

        SYVERIO.getInstance().onEvent(eventId, eventName, eventType, jParams);
    }

    /**
     * Same parsing rules as onEvent, but without an eventType and through the SDK's synchronous
     * event entry point.
     */
    public void onEventSync(final String eventId, final String eventName, final String paramsJson){
        JSONObject jParams = null;
        if(!TextUtils.isEmpty(paramsJson)){
            try {
                jParams = new JSONObject(paramsJson);
            } catch (JSONException e) {
                XGLog.e("parse json failed", e);
            }
        }

        SYVERIO.getInstance().onEventSync(eventId, eventName, jParams);
    }

    /**
     * No activity check. Malformed shareJson still yields a share call, with an empty ShareInfo.
     */
    public void share(String shareJson){
        XGLog.d("unity call share.............");

        final ShareInfo shareInfo = toShareInfo(shareJson);
        SYVERIO.getInstance().xgShare(shareInfo, unity3dCallBack);
    }

    public void xgShareViaChannel(String shareJson){
        XGLog.d("unity call xgShareViaChannel.............");

        final ShareInfo shareInfo = toShareInfo(shareJson);
        // Unlike the posted methods, this forwards getCurrentActivity directly, so the SDK
        // receives null when no adapter or activity is available.
        SYVERIO.getInstance().xgShareViaChannel(getCurrentActivity(), shareInfo, unity3dCallBack);
    }

    public void shareV2(String shareJson) {
        XGLog.d("unity call shareV2.............");
        // The raw JSON is passed through unparsed, unlike share, so any validation happens in
        // SYVERIO.
        SYVERIO.getInstance().xgShareV2(shareJson, unity3dCallBack);
    }

    public void openUserCenter(){
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().openUserCenter(getCurrentActivity(), "");
            }
        });
    }


    /**
     * Passes an empty string as the only argument and runs on the caller's thread.
     */
    public void openSystemSettings(){
        SYVERIO.getInstance().openSystemSettings("");
    }

    /**
     * Malformed roleJson is logged at warning level by toRoleInfo, and an empty RoleInfo is still
     * recorded with the given event and customParams.
     */
    public void recordRoleInfo(String roleJson, String event, String customParams){
        XGLog.i("unity call recordRoleInfo");

        final RoleInfo roleInfo = toRoleInfo(roleJson);
        SYVERIO.getInstance().recordRoleInfo(roleInfo, event, customParams);
    }

    public void onlineService(){
        XGLog.i("unity call onlineService");

        SYVERIO.getInstance().onlineService();
    }

    public void scanQRCode(String scanType){
        XGLog.i("unity call scanQRCode");

        SYVERIO.getInstance().scanQRCode(scanType);
    }

    /**
     * The four int values are captured for the posted runnable and forwarded unchecked, so any
     * range check on hours and minutes is left to the SDK.
     */
    public void setNoDisturbMode(final int startHour , final int startMinute , final int endHour , final int endMinute){
        XGLog.d("unity call setNoDisturbMode.............");

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable(){
            @Override
            public void run(){
                SYVERIO.getInstance().setNoDisturbMode(startHour,startMinute,endHour,endMinute);
            }
        });
    }

    /**
     * The string is forwarded as is. The wrapper neither parses nor validates it.
     */
    public void setNotificaitonOnForeground(final String notificaiton){
        XGLog.d("unity call setNotificaitonOnForeground.............");
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().setNotificaitonOnForeground(notificaiton);
            }
        });
    }

    /**
     * The activity is checked before parsing, so nothing is parsed when there is no activity.
     * Parsing then happens on the calling thread.
     */
    public void sendCaptcha(String json){
        XGLog.d("unity call sendCaptcha.............");

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        // Malformed JSON yields an empty BindMobileInfo. The captcha request is still sent with
        // it, and the result arrives through the shared callback.
        final BindMobileInfo bindMobileInfo = toBindMobileInfo(json);

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().sendCaptcha(bindMobileInfo, unity3dCallBack);
            }
        });
    }

    /**
     * Parses the same mobile JSON as sendCaptcha and pairs it with the captcha string. Both are
     * captured for the posted call.
     */
    public void bindMobile(final String json, final String captcha) {
        XGLog.d("unity call bindMobile.............");

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }
        final BindMobileInfo bindMobileInfo = toBindMobileInfo(json);
        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().bindMobile(bindMobileInfo, captcha, unity3dCallBack);
            }
        });
    }

    /**
     * Runs on the caller's thread with no activity check, and the result goes to the shared
     * callback.
     */
    public void getBindInfoByMobile(String mobile){
        XGLog.d("unity call getBindInfoByMobile.............");

        SYVERIO.getInstance().getBindInfoByMobile(mobile,unity3dCallBack);
    }

    public void getBindInfoByUid(String uid){
        XGLog.d("unity call getBindInfoByUid.............");

        SYVERIO.getInstance().getBindInfoByUid(uid, unity3dCallBack);
    }

    public void setPingServer(String pingServer){
        XGLog.d("unity call setPingServer.............");

        SYVERIO.getInstance().setPingServer(pingServer);
    }

    /**
     * resourcePackageName is not declared final but is never reassigned, which is what lets the
     * anonymous runnable capture it.
     */
    public void setResourcePackageName(String resourcePackageName){
        XGLog.d("unity call setResourcePackageName.............");
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().setResourcePackageName(resourcePackageName);
            }
        });
    }
    public void getAccountBindState(){
        XGLog.i("unity call getAccountBindState.............");
        SYVERIO.getInstance().getAccountBindState();
    }

    /**
     * The flag arrives as a string and is forwarded without conversion to a boolean.
     */
    public void setPushCheck(final String isPushCheck){
        XGLog.d("unity call setPushCheck.............");
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().setPushCheck(isPushCheck);
            }
        });
    }

    public void setConfigProperties(String set){
        XGLog.d("unity call setConfigProperties.............");

        SYVERIO.getInstance().setConfigProperties(set);
    }

    /**
     * Passes the current activity and customParams to the SDK on the UI thread. Like the other
     * posted calls, it returns before the release happens.
     */
    public void releaseResource(final String customParams){

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().releaseResource(getCurrentActivity(), customParams);
            }
        });

    }

    /**
     * One callback object is registered for every SDK result type, so all asynchronous results
     * reach Unity through SYVERIOUnity3DCallBack. initQuestionnaire also takes the current activity
     * and receives null if the adapter never loaded.
     */
    public void setCallback(){
        SYVERIO.getInstance().setUserCallBack(unity3dCallBack);
        SYVERIO.getInstance().setPayCallBack(unity3dCallBack);
        SYVERIO.getInstance().setXGMessageCallBack(unity3dCallBack);
        SYVERIO.getInstance().setXgGenericCallBack(unity3dCallBack);
        SYVERIO.getInstance().initQuestionnaire(getCurrentActivity(), unity3dCallBack);
        SYVERIO.getInstance().setAccountBindCallBack(unity3dCallBack);
        SYVERIO.getInstance().setProductInfoCallBack(unity3dCallBack);
        SYVERIO.getInstance().setPermissionCallBack(unity3dCallBack);
        SYVERIO.getInstance().setExitCallBack(unity3dCallBack);
        SYVERIO.getInstance().setHeadsetCallback(unity3dCallBack);
        SYVERIO.getInstance().setAccountBehaviorCallback(unity3dCallBack);
        SYVERIO.getInstance().setBindAccountCallback(unity3dCallBack);
        SYVERIO.getInstance().setUnbindAccountCallback(unity3dCallBack);
        SYVERIO.getInstance().setGetAccountInfoCallback(unity3dCallBack);
        SYVERIO.getInstance().setGetIPRegionCallback(unity3dCallBack);
        SYVERIO.getInstance().setPlayerFillAgeCallback(unity3dCallBack);
        SYVERIO.getInstance().setGetUidInfoCallback(unity3dCallBack);
        SYVERIO.getInstance().setBindSecurityAppCallback(unity3dCallBack);
        SYVERIO.getInstance().setScanQrCodeCallback(unity3dCallBack);
        SYVERIO.getInstance().setRecordRoleInfoCallback(unity3dCallBack);
        SYVERIO.getInstance().setCheckPurchaseAuthCallback(unity3dCallBack);
        SYVERIO.getInstance().setFaceRecogCallback(unity3dCallBack);
        SYVERIO.getInstance().setBindInfoToGameWithBrowserCallback(unity3dCallBack);
    }

    /**
     * Every converter below follows one pattern: parse the string into a JSONObject, hand it to
     * the entity's parseJson, and on JSONException log and return a default-constructed entity.
     * Callers therefore get an object back from a parse failure rather than an exception.
     */
    public PayInfo toPayInfo(String payJson){
        PayInfo payInfo;
        try {
            JSONObject json = new JSONObject(payJson);
            payInfo = PayInfo.parseJson(json);

        } catch (JSONException e) {
            XGLog.e("set payinfo failed", e);
            payInfo = new PayInfo();
        }

        return payInfo;
    }

    /**
     * Shared by sendCaptcha and bindMobile, so a parse failure in either sends an empty
     * BindMobileInfo.
     */
    public BindMobileInfo toBindMobileInfo(String json){
        BindMobileInfo bindMobileInfo;
        try {
            JSONObject bindmobile = new JSONObject(json);
            bindMobileInfo = BindMobileInfo.parseJson(bindmobile);

        } catch (JSONException e) {
            XGLog.e("set bindMobile failed", e);
            bindMobileInfo = new BindMobileInfo();
        }

        return bindMobileInfo;
    }

    /**
     * Logs at warning level rather than error. It is used by recordRoleInfo, the track role
     * methods and both questionnaire refreshes.
     */
    public RoleInfo toRoleInfo(String roleJson){
        RoleInfo roleInfo;
        try {
            JSONObject roleJsonObject = new JSONObject(roleJson);
            roleInfo = RoleInfo.parseJson(roleJsonObject);

        } catch (JSONException e) {
            XGLog.w("set roleinfo failed", e);
            roleInfo = new RoleInfo();
        }

        return roleInfo;
    }

    /**
     * Used only by refreshQuestionnaireByQuestInfo. On failure an empty QuestInfo is sent
     * alongside the role.
     */
    public QuestInfo toQuestInfo(String questJson){
        QuestInfo questInfo;
        try {
            JSONObject json = new JSONObject(questJson);
            questInfo = QuestInfo.parseJson(json);

        } catch (JSONException e) {
            XGLog.e("set questInfo failed", e);
            questInfo = new QuestInfo();
        }

        return questInfo;
    }

    /**
     * Private and shared by share, xgShareViaChannel and openXgShare. shareV2 bypasses it.
     */
    private ShareInfo toShareInfo(String shareJson){
        ShareInfo shareInfo;
        try {
            JSONObject json = new JSONObject(shareJson);
            shareInfo = ShareInfo.parseJson(json);
        } catch (JSONException e) {
            XGLog.e("set shareInfo failed", e);
            shareInfo = new ShareInfo();
        }

        return shareInfo;
    }

    /**
     * Same parse-or-default pattern for a RequestChallengeInfo, producing an empty entity when the
     * JSON is malformed.
     */
    private RequestChallengeInfo toRequestChallengeInfo(String requestChallengeInfoJson){
        RequestChallengeInfo requestChallengeInfo;
        try{
            JSONObject json = new JSONObject(requestChallengeInfoJson);
            requestChallengeInfo = RequestChallengeInfo.parseJson(json);
        } catch (JSONException e) {
            XGLog.e("set shareInfo failed", e);
            requestChallengeInfo = new RequestChallengeInfo();
        }
        return requestChallengeInfo;
    }

    /**
     * Same parse-or-default pattern, producing an empty AchivementInfo on JSONException.
     */
    private AchivementInfo toAchivementInfo(String achivementInfoJson){
        AchivementInfo achivementInfo;
        try{
            JSONObject json = new JSONObject(achivementInfoJson);
            achivementInfo = AchivementInfo.parseJson(json);
        }catch (JSONException e){
            XGLog.e("set shareInfo failed", e);
            achivementInfo = new AchivementInfo();
        }

        return achivementInfo;
    }

    /**
     * Same parse-or-default pattern, producing an empty InviteInfo on JSONException.
     */
    private InviteInfo toInviteInfo(String inviteInfoJson){
        InviteInfo inviteInfo;
        try{
            JSONObject json = new JSONObject(inviteInfoJson);
            inviteInfo = InviteInfo.parseJson(json);
        }catch (JSONException e){
            XGLog.e("set shareInfo failed", e);
            inviteInfo = new InviteInfo();
        }

        return inviteInfo;
    }

    /**
     * Lets the script side ask the SDK whether a named method is available before calling it. The
     * key is forwarded unchanged.
     */
    public boolean isMethodSupport(String key) {
        return SYVERIO.getInstance().isMethodSupport(key);
    }

    public void addCommonAttribute(String key, String value) {
        SYVERIO.getInstance().addCommonAttribute(key, value);
    }

    /**
     * Nine date, time and repeat values are forwarded unchanged to the SDK on the UI thread. The
     * wrapper does no calendar or range checking.
     */
    public void addLocalNotification(final int year,final int month,
                                     final int date,final int hourOfDay,
                                     final int minute,final int second,
                                     final int repeatNum, final int repeatInterval,final int repeatUnit) {
        XGLog.d("unity call addLocalNotification.............");

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYVERIO.getInstance().addLocalNotification(year, month,
                        date, hourOfDay,
                        minute, second,
                        repeatNum,
                        repeatInterval,
                        repeatUnit);
            }
        });
    }

    public void createRoleName() {
        SYVERIO.getInstance().createRoleName();
    }

    public void getRoleNamesSortByWeight(String roleInfos) {
        XGLog.i("unity call getRoleNamesSortByWeight");
        SYVERIO.getInstance().getRoleNamesSortByWeight(roleInfos);
    }

    public void followWeibo(String weiboId) {
        XGLog.i("unity call followWeibo. weiboId = " + weiboId);
        SYVERIO.getInstance().followWeibo(weiboId);
    }

    /**
     * Any Throwable from the SDK, including linkage errors, is logged, and "" is returned in its
     * place. An empty result can therefore mean either failure or an empty id.
     */
    public String getPackId() {
        XGLog.i("unity call getPackId");
        try {
            return SYVERIO.getInstance().getPackId();
        } catch (Throwable thr) {
            XGLog.e("Failed to call getPackId", thr);
        }

        return "";
    }

    public String getAppDownloadUrl() {
        XGLog.i("unity call getAppDownloadUrl............. ");
        return SYVERIO.getInstance().getAppDownloadUrl();
    }

    /**
     * Returns the boolean as the literal string "true" or "false" instead of a boolean.
     */
    public String hasPackedChannel() {
        boolean hasPackedChannel = SYVERIO.getInstance().hasPackedChannel();
        if (hasPackedChannel) {
            return "true";
        } else {
            return "false";
        }
    }

    public String getChannelId() {
        return SYVERIO.getInstance().getChannelId();
    }

    /**
     * Any Throwable makes this return 0, which the caller cannot tell apart from an SDK call that
     * returned 0.
     */
    public int logToGpm(String level, int gmpId, String logtext) {
        try {
            return SYVERIO.getInstance().logToGpm(level, gmpId, logtext);
        } catch (Throwable thr) {
            XGLog.w("fail to call logToGpm, msg = " + thr.getMessage());
            thr.printStackTrace();
        }

        return 0;
    }

    /**
     * Same fallback as the three-argument overload, with an extra clientTime string forwarded
     * unchanged.
     */
    public int logToGpm(String level, int gmpId, String logtext, String clientTime) {

        try {
            return SYVERIO.getInstance().logToGpm(level, gmpId, logtext, clientTime);
        } catch (Throwable thr) {
            XGLog.w("fail to call logToGpm, msg = " + thr.getMessage());
            thr.printStackTrace();
        }
        return 0;
    }

    /**
     * Package-private, unlike the other entry points. Failures are logged and swallowed, so the
     * caller gets no signal.
     */
    void bindSecurityApp(String appName, String signUrl) {
        XGLog.i("bindSecurityApp, authInfo = " + appName);
        try {
            SYVERIO.getInstance().bindSecurityApp(appName, signUrl);
        } catch (Throwable thr) {
            XGLog.w("Failed to call bindSecurityApp, msg = " + thr.getMessage());
            thr.printStackTrace();
        }
    }

    /**
     * The extend string is logged in full before forwarding. Any Throwable is logged at warning
     * level and printed.
     */
    public void addPublicBodyToLog(String extend) {
        XGLog.i("addPublicBodyToLog, params = " + extend);
        try {
            SYVERIO.getInstance().addPublicBodyToLog(extend);
        } catch (Throwable thr) {
            XGLog.w("fail to call addPublicBodyToLog, msg = " + thr.getMessage());
            thr.printStackTrace();
        }
    }

    /**
     * Expects a JSON array, for example ["p1","p2"], which becomes the list [p1, p2] handed to the
     * SDK. If parsing fails, the SDK is never called and only a stack trace is printed, so no
     * product result reaches the callback.
     */
    public void getProductsInfo(String productIds) {
        XGLog.i("unity call getProductsInfo.............products = " + productIds);
        // 将json格式字符串解析成一个list
        try {
            JSONArray jArray = new JSONArray(productIds);
            List<String> productList = new ArrayList<String>();
            for (int i = 0; i < jArray.length(); i++) {
                String productId = jArray.getString(i);
                productList.add(productId);
            }
            SYVERIO.getInstance().getProductsInfo(productList);
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

    /**
     * The outcome arrives through the purchase-auth callback registered in setCallback.
     */
    public void checkPurchaseAuth(){
        XGLog.i("unity call checkPurchaseAuth");
        SYVERIO.getInstance().checkPurchaseAuth();
    }

    /**
     * Any Throwable is logged at error level, and the caller gets no indication of failure.
     */
    public void uploadFileToGPM(String filePath, String logKey) {
        XGLog.i("uploadFileToGPM, zipFilePath = " + filePath);
        try {
            SYVERIO.getInstance().uploadFileToGPM(filePath, logKey);
        } catch (Throwable thr) {
            XGLog.e("Failed to call uploadFileToGPM", thr);
        }
    }

    public String getGid(){
        return SYVERIO.getInstance().getGid();
    }

    public String getSid(){
        return SYVERIO.getInstance().getSid();
    }

    public String getToken(){
        XGLog.d("unity call getToken.............");
        return SYVERIO.getInstance().getToken();
    }
    /**
     * Both strings are forwarded unchanged, with no logging and no JSON parsing in the wrapper.
     */
    public void trackAppsflyerEvent(String eventName, String parameters) {
        SYVERIO.getInstance().trackAppsflyerEvent(eventName, parameters);
    }

    /**
     * paramsJson is forwarded as a raw string, unlike onEvent, which parses its params first.
     */
    public void trackFirebaseAnalyticsEvent(String event, String paramsJson) {
        SYVERIO.getInstance().trackFirebaseAnalyticsEvent(event, paramsJson);
    }

    public void setFirebaseDefaultEventParameters(String paramsJson) {
        SYVERIO.getInstance().setFirebaseDefaultEventParameters(paramsJson);
    }

    //============= openXGShare =============
    public void openXgShare(String json) {
        XGLog.d("unity call openXgShare.............");
        final ShareInfo shareInfo = toShareInfo(json);
        SYVERIO.getInstance().openXgShare(getCurrentActivity(),shareInfo,unity3dCallBack);
    }

    //============= Adjust SDK =============
    public void trackAdjustEvent(String eventToken) {
        SYVERIO.getInstance().trackAdjustEvent(eventToken);
    }

    public void trackAdjustAdRevenue(String json) {
        SYVERIO.getInstance().trackAdjustAdRevenue(json);
    }

    /**
     * The comparison ignores case, so "TRUE" and "True" select true. Anything else, including null
     * and "1", selects false.
     */
    public void manageBackgroundMode(String mode) {
        XGLog.i("manageBackgroundMode, isActive = " + mode);
        if ("true".equalsIgnoreCase(mode)) {
            SYVERIO.getInstance().manageBackgroundMode(true);
        } else {
            SYVERIO.getInstance().manageBackgroundMode(false);
        }
    }

    /**
     * A malformed roleInfoJson still produces a create-role event, with an empty RoleInfo.
     */
    public void trackCreateRole(final String roleInfoJson) {
        RoleInfo roleInfo = toRoleInfo(roleInfoJson);
        SYVERIO.getInstance().onCreateRole(roleInfo);
    }

    public void trackEnterGame(final String roleInfoJson) {
        RoleInfo roleInfo = toRoleInfo(roleInfoJson);
        SYVERIO.getInstance().onEnterGame(roleInfo);
    }

    /**
     * Pure alias for onEvent, with identical parsing and fallbacks.
     */
    public void trackEvent(final String eventId, final String eventName, int eventType, final String paramsJson) {
        onEvent(eventId, eventName, eventType, paramsJson);
    }

    public void trackLogoutRole() {
        XGLog.i("unity call trackLogoutRole");
        // The logout-game event is sent with an empty string as its only argument.
        SYVERIO.getInstance().onLogoutGame("");
    }

    public void trackRoleLevelUp(final String roleInfoJson) {
        RoleInfo roleInfo = toRoleInfo(roleInfoJson);
        SYVERIO.getInstance().onRoleLevelup(roleInfo);
    }

    public void trackLoadResource() {
        SYVERIO.getInstance().onGameLoadResource();
    }

    public void trackGameLoadConfig() {
        SYVERIO.getInstance().onGameLoadConfig();
    }

    public void trackSelectProduct(final String productId) {
        XGLog.i("unity call trackSelectProduct............. productId = " + productId);
        SYVERIO.getInstance().onSelectProduct(productId);
    }

    /**
     * Expects a JSON object with the keys productId, state, gameTradeNo, code and msg, read in
     * that order.
     */
    public void trackCreateGameOrder(String orderJson) {
        XGLog.i("unity call trackCreateGameOrder");
        try {
            JSONObject json = new JSONObject(orderJson);
            // getString throws JSONException when a key is absent. The catch below then skips the
            // SDK call, so one missing key drops the whole order event.
            String productId = json.getString("productId");
            String state = json.getString("state");
            String gameTradeNo = json.getString("gameTradeNo");
            String nOrderCreateCode = json.getString("code");
            String szOrderCreateMsg = json.getString("msg");
            // The placeholders {0} to {4} take the five values in argument order, for logging
            // only.
            String info = MessageFormat.format("unity call trackCreateGameOrder............. productId = {0} ,state = {1} ,gameTradeNo = {2} , nOrderCreateCode= {3} , szOrderCreateMsg = {4}",
                    productId, state, gameTradeNo , nOrderCreateCode, szOrderCreateMsg);
            XGLog.d(info);
            SYVERIO.getInstance().onGameCreateOrderResult(productId, state, gameTradeNo , nOrderCreateCode, szOrderCreateMsg);
        }catch (JSONException e) {
            XGLog.w("trackCreateGameOrder parse Json fail", e);
        }
    }

    /**
     * Parses with toPayInfo, so malformed JSON still reports a finished payment with an empty
     * PayInfo.
     */
    public void trackShipped(final String payInfoJson) {
        XGLog.d("unity call trackShipped.............");
        SYVERIO.getInstance().onPayFinish(toPayInfo(payInfoJson));
    }

    public void trackOpenAnnouncement() {
        SYVERIO.getInstance().onOpenAnnouncement();
    }

    public void trackCloseAnnouncement() {
        SYVERIO.getInstance().onCloseAnnouncement();

    }

    /**
     * The mission begin, success and fail methods all forward their four arguments unchanged,
     * without validation.
     */
    public void trackBeginMission(final String missionId, final String missionName, final int missionType, final int difficulty) {
        SYVERIO.getInstance().onMissionBegin(missionId, missionName, missionType, difficulty);
    }

    public void trackMissionSuccess(final String missionId, final String missionName, final int missionType, final int difficulty) {
        SYVERIO.getInstance().onMissionSuccess(missionId, missionName, missionType, difficulty);
    }

    public void trackMissionFail(final String missionId, final String missionName, final int missionType, final int difficulty) {
        SYVERIO.getInstance().onMissionFail(missionId, missionName, missionType, difficulty);
    }

    public void trackNewUserMission() {
        SYVERIO.getInstance().onNewUserMission();
    }

    /**
     * The item and currency values are forwarded unchanged, in the same order as received.
     */
    public void trackVirtualCurrencyPurchase(final int itemType, final String itemId, final int virtualCurrencyType, final String virtualCurrencyName) {
        SYVERIO.getInstance().onVirtualCurrencyPurchase(itemType, itemId, virtualCurrencyType, virtualCurrencyName);
    }

    public void trackVirtualCurrencyConsume(final int cosumingVirtualCurrencyType, final String cosumingVirtualCurrencyName, final int virtualCoinType, final String virtualCoinName, final int virtualCoinCost, final String itemName) {
        SYVERIO.getInstance().onVirtualCurrencyConsume(cosumingVirtualCurrencyType, cosumingVirtualCurrencyName, virtualCoinType, virtualCoinName, virtualCoinCost, itemName);
    }


    public void trackVirtualCurrencyReward(final int reason, final String information, final int virtualCoinType, final String virtualCoinName, final String virtualCoinSource, final String itemName) {
        SYVERIO.getInstance().onVirtualCurrencyReward(reason, information, virtualCoinType, virtualCoinName, virtualCoinSource, itemName);
    }

    public void trackUsePrivateFunCode(final String funCodeName, final String desc, final String funID, final String businessProtocol) {
        SYVERIO.getInstance().onPrivateFunCodeUse(funCodeName, desc, funID, businessProtocol);
    }

    public void trackUsePublicFunCode(final String funCodeName, final String desc, final String funID, final String businessProtocol) {
        SYVERIO.getInstance().onPublicFunCodeUse(funCodeName, desc, funID, businessProtocol);
    }

    /**
     * Converts the SDK's state with String.valueOf so that the script side always receives a
     * string.
     */
    public String getUserState() {
        return String.valueOf(SYVERIO.getInstance().getUserState());
    }

    public String getAdChannelId(){
        XGLog.i("unity call getAdChannelId");
        return SYVERIO.getInstance().getAdChannelId();
    }

    public String getXGAppId(){
        XGLog.i("unity call getXGAppId");
        return XGInfo.getXGAppId();
    }

    /**
     * Generic dispatch: the function id, an opaque client object and a JSON string are passed with
     * the shared callback, and the SDK's result is returned unchanged.
     */
    public Object callXGMethod(String szFunctionId, Object clientParams ,String szJsonParams){
        return SYVERIO.getInstance().callXGMethod(szFunctionId, clientParams , unity3dCallBack , szJsonParams);
    }

    public void refreshQuestionnaire(String roleInfoJson, String missionId, String missionName, String customParams) {
        // Parsing happens on the calling thread before the post.
        RoleInfo roleInfo = toRoleInfo(roleInfoJson);
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().refreshQuestionnaire(roleInfo, missionId, missionName, customParams);
            }
        });
    }

    /**
     * Both JSON strings are parsed before the activity check, so parsing and its logging happen
     * even when the method then returns early. Each parse failure substitutes an empty entity.
     */
    public void refreshQuestionnaireByQuestInfo(String roleInfoJson,String questInfoJson){
        RoleInfo roleInfo = toRoleInfo(roleInfoJson);
        QuestInfo questInfo = toQuestInfo(questInfoJson);
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().refreshQuestionnaireByQuestInfo(roleInfo,questInfo);
            }
        });

    }

    public String getDeviceId(){
        return SYVERIO.getInstance().getDeviceId();
    }

    /**
     * All eight strings are captured for the posted call, and the exchange result is delivered
     * through the shared callback.
     */
    public void exchangeGiftCode(final String uid, final String roleId, final String zoneId, final String serverId, final String cdkey, final String dispatchUrl, final String customInfo, final String userInfoUrl){
        XGLog.d("unity call exchangeGiftCode.............");

        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().exchangeGiftCode(uid,roleId,zoneId,serverId,cdkey,dispatchUrl,customInfo,userInfoUrl,unity3dCallBack);
            }
        });


    }

    /**
     * No activity check: the current activity, possibly null, is forwarded directly along with the
     * five strings.
     */
    public void openWebActivity(String productId, String productName, String uid, String rankNumber,String message) {
        XGLog.d("unity call openWebActivity.............");

        SYVERIO.getInstance().openWebActivity(getCurrentActivity(),productId,productName,uid,rankNumber,message);
    }

    public String getOperationToolInfo() {
        return SYVERIO.getInstance().getOperationToolInfo();
    }

    /**
     * The percentages are forwarded unchecked. Any range limits are left to SYVERIO.
     */
    public void openXgQuestionnaire(final int widthPercent, final int heightPercent){
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().openXgQuestionnaire(getCurrentActivity(), widthPercent, heightPercent, "");
            }
        });
    }

    public String getSystemLanguage(){
        return SYVERIO.getInstance().getSystemLanguage();
    }

    public void getAccountBehavior(){
        XGLog.i("unity call getAccountBehavior");
        SYVERIO.getInstance().getAccountBehavior();
    }

    public void getUidInfo() {
        SYVERIO.getInstance().getUidInfo();
    }

    /**
     * Requires an activity only to post to its UI thread. No activity is passed to the SDK call
     * itself.
     */
    public void getIPRegion() {
        Activity activity = getCurrentActivity();
        if(activity == null){
            XGLog.e(ACTIVITY_NULL_ERROR_MSG);
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            public void run() {
                SYVERIO.getInstance().getIPRegion();
            }
        });
    }

    public void playerFillAge() {
        XGLog.i("unity call playerFillAge");
        SYVERIO.getInstance().playerFillAge();
    }

    public void openUrlByTbs(String url) {
        XGLog.i("unity call openUrlByTbs");
        SYVERIO.getInstance().openUrlByTbs(url);
    }

    /**
     * Any Throwable from the SDK is caught and logged, so the caller gets no failure signal.
     * Results go through the face-recognition callback registered in setCallback.
     */
    public void openFaceRecog(String bizName,String faceJson){
        XGLog.i("unity call openFaceDetect");

        try {
            SYVERIO.getInstance().openFaceRecog(bizName, faceJson);

        } catch (Throwable thr) {
            XGLog.e("Failed to call openFaceDetect", thr);
        }
    }

    /**
     * Both strings are forwarded unchanged, and any Throwable is logged and swallowed.
     */
    public void bindInfoToGameWithBrowser(String gameInfo, String browserCallbackUrl){
        XGLog.i("unity call bindInfoToGameWithBrowser");

        try {
            SYVERIO.getInstance().bindInfoToGameWithBrowser(gameInfo, browserCallbackUrl);

        } catch (Throwable thr) {
            XGLog.e("Failed to call openFaceDetect", thr);
        }
    }


    public void deleteAccount(){
        XGLog.i("unity call DeleteAccount");
        SYVERIO.getInstance().deleteAccount();
    }


    public void resetPassword(){
        XGLog.i("unity call ResetPassword");
        SYVERIO.getInstance().resetPassword();
    }

    public boolean headsetAvailable(){
        XGLog.i("unity call headsetAvailable");
        return SYVERIO.getInstance().headsetAvailable();
    }

    public void savePictureToAlbum(String picturePath){
        XGLog.i("unity call savePictureToAlbum. picturePath = " + picturePath);
        SYVERIO.getInstance().savePictureToAlbum(picturePath);
    }

    /**
     * Failures are printed and logged at warning level, and nothing is returned to the caller.
     */
    public void updateBackgroundNotification(String notification) {
        try {
            SYVERIO.getInstance().updateBackgroundNotification(notification);
        } catch (Throwable thr) {
            thr.printStackTrace();
            XGLog.w("updateBackgroundNotification failed", thr);
        }
    }
}
