package com.syverio.client.api.unity3d;

import android.app.Activity;

/**
 * What the Unity bridge needs from the Unity player: the activity it runs in, and a way to send a
 * named message with a string payload to the Unity scripts.
 */
public interface IUnity3DAdapter {
    Activity getCurrentActivity();

    void sendMessage(String functionName, String params);
}
