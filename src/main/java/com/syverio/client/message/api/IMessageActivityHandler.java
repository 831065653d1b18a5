/*
 * Contract of the push module's handler. It covers setup at the application and activity levels,
 * starting push for a uid, the device token, tag and alias changes with boolean results, local
 * notifications, and display settings.
 */
package com.syverio.client.message.api;

import android.app.Activity;
import android.app.Application;

import java.util.List;

/**
 * The optional push module's handler, looked up by MessageHandler.
 */
public interface IMessageActivityHandler {
    void configInApplication(Application application);

    void configInActivity(Activity activity);

    void startXGMsgPush(String uid);

    String getDevicetoken();

    boolean addTag(String[] tags);

    boolean delTag(String[] tags);

    boolean updateTag(String[] tags);

    List<String> listTag();

    boolean addAlias(String alias, String aliasType);

    boolean addExclusiveAlias(String alias, String aliasType);

    boolean removeAlias(String alias, String aliasType);

    /**
     * The date and time are separate ints, followed by an interval and a count; no units or ranges
     * are fixed here.
     */
    void addLocalNotification(int requestCode, int year, int month, int day, int hour, int minute, int second,
                              int alartInterval, int counts);

    void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute);

    void setNotificaitonOnForeground(String isShow);

    void setPushCheck(String checkValue);

    void setResourcePackageName(String packageName);
}
