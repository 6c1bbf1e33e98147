/*
 * Stand-in for the Xiaomi push SDK's receiver base: a broadcast carrying a MiPushMessage under
 * the extra "message" is handed to onReceivePassThroughMessage.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra("message"));
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
