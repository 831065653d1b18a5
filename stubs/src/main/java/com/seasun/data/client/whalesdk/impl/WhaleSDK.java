/*
 * Stand-in for the analytics SDK (WhaleSDK), which can not be had here. It takes the calls the
 * facade makes, logs each one and records it (name and fields) so that a run can read what the
 * analytics SDK was told: WhaleSDK.instance().calls(), find(name), clear().
 */
package com.seasun.data.client.whalesdk.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.seasun.data.client.whalesdk.FunCodeInfo;
import com.seasun.data.client.whalesdk.MissionInfo;
import com.seasun.data.client.whalesdk.PayInfo;
import com.seasun.data.client.whalesdk.PushInfo;
import com.seasun.data.client.whalesdk.RoleInfo;
import com.seasun.data.client.whalesdk.VirtualCurrencyConsumeInfo;
import com.seasun.data.client.whalesdk.VirtualCurrencyGainInfo;
import com.seasun.data.client.whalesdk.VirtualCurrencyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The analytics SDK's entry point: one instance, every report a method. */
public class WhaleSDK {
    private static final String TAG = "WhaleSDK";
    private static final WhaleSDK INSTANCE = new WhaleSDK();

    /** One call the SDK got: the method's name and its arguments by name. */
    public static final class Record {
        public final String name;
        public final Map<String, Object> fields;

        Record(String name, Map<String, Object> fields) {
            this.name = name;
            this.fields = Collections.unmodifiableMap(fields);
        }

        @Override
        public String toString() {
            return name + fields;
        }
    }

    private final List<Record> calls = new ArrayList<>();
    private final Map<String, String> commonAttributes = new LinkedHashMap<>();

    public static WhaleSDK instance() {
        return INSTANCE;
    }

    /** Every call recorded so far, oldest first (a copy). */
    public synchronized List<Record> calls() {
        return new ArrayList<>(calls);
    }

    /** The latest call of that name, or null. */
    public synchronized Record find(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).name.equals(name)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** Forgets the recorded calls and the common attributes. */
    public synchronized void clear() {
        calls.clear();
        commonAttributes.clear();
    }

    private synchronized void record(String name, Map<String, Object> fields) {
        Record record = new Record(name, fields);
        calls.add(record);
        Log.i(TAG, record.toString());
    }

    private static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> fieldsOf(Map<String, Object> info) {
        return info == null ? new LinkedHashMap<>() : info;
    }

    public void init(Context context) {
        record("init", fields("packageName", context.getPackageName()));
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        record("setAgreePrivacyAgreement", fields("agree", agree));
    }

    /** An attribute recorded with every later event. */
    public void addCommonAttribute(String key, String value) {
        synchronized (this) {
            commonAttributes.put(key, value);
        }
        record("addCommonAttribute", fields("key", key, "value", value));
    }

    private synchronized Map<String, String> commonAttributes() {
        return new LinkedHashMap<>(commonAttributes);
    }

    public void ping(String serverHost) {
        record("ping", fields("serverHost", serverHost));
    }

    public void onResume(Activity activity) {
        record("onResume", fields("activity", activity));
    }

    public void onPause(Activity activity) {
        record("onPause", fields("activity", activity));
    }

    public void onEvent(String eventId, String eventCategory, int value, JSONObject params) {
        record("onEvent", fields("eventId", eventId, "eventCategory", eventCategory, "value", value,
                "params", params == null ? null : params.toString(), "commonAttributes", commonAttributes()));
    }

    public void onAccountLogout() {
        record("onAccountLogout", fields());
    }

    public void onRoleRegister(RoleInfo roleInfo) {
        record("onRoleRegister", fieldsOf(roleInfo == null ? null : roleInfo.toMap()));
    }

    public void onRoleLogin(RoleInfo roleInfo) {
        record("onRoleLogin", fieldsOf(roleInfo == null ? null : roleInfo.toMap()));
    }

    public void onRoleLogout() {
        record("onRoleLogout", fields());
    }

    public void onRoleLevelUp(String roleLevel) {
        record("onRoleLevelUp", fields("roleLevel", roleLevel));
    }

    public void onGameLoadConfig() {
        record("onGameLoadConfig", fields());
    }

    public void onGameLoadResource() {
        record("onGameLoadResource", fields());
    }

    public void onNewUserMission() {
        record("onNewUserMission", fields());
    }

    public void onMissionBegin(MissionInfo missionInfo) {
        record("onMissionBegin", fieldsOf(missionInfo == null ? null : missionInfo.toMap()));
    }

    public void onMissionSuccess(MissionInfo missionInfo) {
        record("onMissionSuccess", fieldsOf(missionInfo == null ? null : missionInfo.toMap()));
    }

    public void onMissionFail(MissionInfo missionInfo) {
        record("onMissionFail", fieldsOf(missionInfo == null ? null : missionInfo.toMap()));
    }

    public void onVirtualCurrencyGainForPurchased(VirtualCurrencyInfo info) {
        record("onVirtualCurrencyGainForPurchased", fieldsOf(info == null ? null : info.toMap()));
    }

    public void onVirtualCurrencyGain(VirtualCurrencyGainInfo info) {
        record("onVirtualCurrencyGain", fieldsOf(info == null ? null : info.toMap()));
    }

    public void onVirtualCurrencyConsume(VirtualCurrencyConsumeInfo info) {
        record("onVirtualCurrencyConsume", fieldsOf(info == null ? null : info.toMap()));
    }

    public void onPublicFunCodeUse(FunCodeInfo funCodeInfo) {
        record("onPublicFunCodeUse", fieldsOf(funCodeInfo == null ? null : funCodeInfo.toMap()));
    }

    public void onPrivateFunCodeUse(FunCodeInfo funCodeInfo) {
        record("onPrivateFunCodeUse", fieldsOf(funCodeInfo == null ? null : funCodeInfo.toMap()));
    }

    public void onOpenAnnouncement() {
        record("onOpenAnnouncement", fields());
    }

    public void onCloseAnnouncement() {
        record("onCloseAnnouncement", fields());
    }

    public void onBtSelectProduct(String productId) {
        record("onBtSelectProduct", fields("productId", productId));
    }

    public void onBtGameCreateOrderResult(String orderId, String productId, String price, String currency,
                                          String productName) {
        record("onBtGameCreateOrderResult", fields("orderId", orderId, "productId", productId, "price", price,
                "currency", currency, "productName", productName));
    }

    /** The game starts paying an order; additionalParams is the game's own JSON text. */
    public void onPay(Activity activity, PayInfo payInfo, String additionalParams) {
        Map<String, Object> map = fieldsOf(payInfo == null ? null : payInfo.toMap());
        map.put("additionalParams", additionalParams);
        record("onPay", map);
    }

    public void onBtGameXgPay(String gameTradeNo) {
        record("onBtGameXgPay", fields("gameTradeNo", gameTradeNo));
    }

    public void onPayFinish(PayInfo payInfo) {
        record("onPayFinish", fieldsOf(payInfo == null ? null : payInfo.toMap()));
    }

    public void onPushMessage(PushInfo pushInfo) {
        record("onPushMessage", fieldsOf(pushInfo == null ? null : pushInfo.toMap()));
    }

    public void onScanStart() {
        record("onScanStart", fields());
    }

    public void onScanResultSuccess(String scene) {
        record("onScanResultSuccess", fields("scene", scene));
    }

    public void onScanResultFail(String scene, String errorDesc) {
        record("onScanResultFail", fields("scene", scene, "errorDesc", errorDesc));
    }
}
