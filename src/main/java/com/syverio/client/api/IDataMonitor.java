/*
 * Declares the reporting calls the game makes at points in play: roles, loading, missions, virtual
 * currency, fun codes, announcements, payments and pushes. Each call takes that event's facts as
 * parameters.
 */
package com.syverio.client.api;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PushInfo;
import com.syverio.client.api.entity.RoleInfo;

import org.json.JSONObject;

/**
 * Game events reported to the analytics SDK.
 */
public interface IDataMonitor {
    /**
     * A key/value pair added apart from any single event.
     */
    void addCommonAttribute(String key, String value);

    /**
     * The two overloads differ only in whether a RoleInfo is sent.
     */
    void onEvent(RoleInfo roleInfo, String strEventId, String strEventCat, int iValue, JSONObject jsonString);

    void onEvent(String strEventId, String strEventCat, int iValue, JSONObject jsonString);

    /**
     * 同步上报事件
     */
    void onEventSync(String strEventId, String strEventCat, JSONObject jsonObject);

    void onCreateRole(RoleInfo roleInfo);

    void onEnterGame(RoleInfo roleInfo);

    void onRoleLevelup(RoleInfo roleInfo);

    void onGameLoadConfig();

    void onGameLoadResource();

    void onNewUserMission();

    /**
     * The three mission calls take the same parameters, so a mission's begin and its end can be
     * matched by missionId and doMissionTimes.
     */
    void onMissionBegin(String missionId, String missionName, int doMissionTimes, int roleCurrentPower);

    void onMissionSuccess(String missionId, String missionName, int doMissionTimes, int roleCurrentPower);

    void onMissionFail(String missionId, String missionName, int doMissionTimes, int roleCurrentPower);

    void onVirtualCurrencyPurchase(int currency_amount, String currency_type, int currency_balance, String transaction_id);

    /**
     * A reward carries the balance after the gain, together with the channel it came from and an
     * order id.
     */
    void onVirtualCurrencyReward(int gain_amount, String gain_currency_type, int gain_currency_balance_after,
                                 String gain_channel, String gain_channel_type, String order_id);

    /**
     * A consume carries the balance before the spend, together with the item bought and its count.
     */
    void onVirtualCurrencyConsume(int consume_amount, String consume_currency_type, int consume_currency_balance_before,
                                  String consume_item_name, int consume_item_count, String consume_item_classification);

    void onPublicFunCodeUse(String code, String name, String desc, String serialNumber);

    void onPrivateFunCodeUse(String code, String name, String desc, String serialNumber);

    void onOpenAnnouncement();

    void onCloseAnnouncement();

    /**
     * Takes the order of the finished payment.
     */
    void onPayFinish(PayInfo payInfo);

    void onPushMessage(PushInfo pushInfo);
}
