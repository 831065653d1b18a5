/*
 * Handles headset plug broadcasts. It ignores any other action and does nothing when the game has
 * set no HeadsetCallback.
 */
package com.syverio.client.api.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.HeadsetCallback;

/**
 * Tells the game's HeadsetCallback when a headset is plugged in (state 1) or out.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        HeadsetCallback callback = SYVERIO.getInstance().getHeadsetCallback();
        if (callback != null) {
            // A missing "state" extra defaults to 0 and is reported as unplugged.
            callback.onHeadsetAvailable(intent.getIntExtra("state", 0) == 1);
        }
    }
}
