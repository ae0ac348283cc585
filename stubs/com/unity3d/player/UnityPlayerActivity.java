/*
 * Stand-in for Unity's UnityPlayerActivity, which only the Unity engine provides. It makes itself
 * UnityPlayer.currentActivity when it is created, and runs no game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
