/*
 * Declares push operations: registering the MessageCallBack, reading the token, managing tags and
 * aliases, scheduling local notifications and quiet hours, and handling incoming data.
 */
package com.syverio.client.api;

import com.syverio.client.api.callback.MessageCallBack;

import java.util.List;

/**
 * Push messages: tags, aliases, local notifications, and the messages handed to the game.
 */
public interface IPush {
    void setXGMessageCallBack(MessageCallBack callBack);

    String getToken();

    boolean addTag(String[] tags);

    boolean delTag(String[] tags);

    boolean updateTag(String[] tags);

    List<String> listTag();

    boolean addAlias(String alias, String aliasType);

    boolean addExclusiveAlias(String alias, String aliasType);

    boolean removeAlias(String alias, String aliasType);

    /**
     * Sets a date and time down to the second, plus a repeat interval and a count.
     */
    void addLocalNotification(int requestCode, int year, int month, int day, int hour, int minute, int second,
                              int alartInterval, int counts);

    /**
     * Quiet hours run from the start hour and minute to the end hour and minute.
     */
    void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute);

    void setNotificaitonOnForeground(String isShow);

    void setPushCheck(String checkValue);

    void setResourcePackageName(String packageName);

    void dealWithCustomActions(String data, String type);

    /**
     * The dealWith methods take message data as strings.
     */
    void dealWithCustomMessage(String dataStr);

    void dealWithDeviceToken(String dataStr);

    void dealWithNotificationMessage(String dataStr);
}
