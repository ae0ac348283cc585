/*
 * Stand-in for Unity's UnityPlayer, which only the Unity engine provides. It holds the current
 * activity, and logs every message to the game under the tag "Unity" instead of delivering it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
