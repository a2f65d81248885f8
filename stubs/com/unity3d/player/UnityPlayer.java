// Stand-in for the Unity engine's player (see the README): no engine runs here. It logs what
// the activity asks of it, and every message sent to a GameObject under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.util.Log;

public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        Log.i(TAG, "UnityPlayer[" + context.getClass().getSimpleName() + "]");
    }

    public void resume() {
        Log.i(TAG, "resume[]");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
