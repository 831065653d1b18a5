/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which a Unity game
 * brings along and which can't be had here. It holds the activity the game runs in and records
 * every message sent to the Unity scripts, in order, instead of delivering it to a scene.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The Unity player: the game's activity and the messages to its scripts. */
public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    /** The activity the Unity game runs in; the game (or a test) sets it. */
    public static Activity currentActivity;

    private static final List<String[]> sMessages = new ArrayList<>();

    /**
     * Sends message to the method named method of the script on the game object named gameObject.
     * Recorded as {gameObject, method, message}.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        synchronized (sMessages) {
            sMessages.add(new String[] {gameObject, method, message});
        }
    }

    /** The messages recorded so far, oldest first, each {gameObject, method, message}. */
    public static List<String[]> getMessages() {
        synchronized (sMessages) {
            return new ArrayList<>(sMessages);
        }
    }

    /** Forgets the recorded messages. */
    public static void clearMessages() {
        synchronized (sMessages) {
            sMessages.clear();
        }
    }
}
