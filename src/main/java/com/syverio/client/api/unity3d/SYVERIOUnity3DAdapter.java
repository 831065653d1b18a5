package com.syverio.client.api.unity3d;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Loaded by name by SYVERIOUnity3DWrapper. Reaches the Unity player: its current activity, and
 * UnitySendMessage to the game object that receives the SDK's messages.
 */
public class SYVERIOUnity3DAdapter implements IUnity3DAdapter {

    /**
     * Name of the Unity game object whose script methods (OnLoginSuccess, OnPayFail, ...) receive
     * the SDK's messages. The Unity scene must hold a game object of this name.
     */
    public static final String GAME_OBJECT_NAME = "SYVERIOSDKCallBack";

    @Override
    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    @Override
    public void sendMessage(String functionName, String params) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, functionName, params);
    }
}
