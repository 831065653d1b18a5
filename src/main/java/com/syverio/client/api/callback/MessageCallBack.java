package com.syverio.client.api.callback;

/**
 * Push messages and their actions handed to the game.
 */
public interface MessageCallBack {
    void openUrl(String url);

    void launchApp(String launchAppInfo);

    void openActivity(String activityCode);

    void dealWithCustomAction(String customAction);

    void dealWithCustomMessage(String customMessage);

    void dealWithDeviceToken(String deviceToken);

    /**
     * A game that takes no notification messages leaves this out: they are then dropped.
     */
    default void dealWithNotificationMessage(String notificationMessage) {
    }
}
