/*
 * Stand-in for the Xiaomi push SDK, which is not served: registration is only recorded, no push
 * service is called.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String registeredAppId;

    public static void registerPush(Context context, String appId, String appKey) {
        registeredAppId = appId;
    }

    /** The app id of the last registration, or null before any. */
    public static String getRegisteredAppId() {
        return registeredAppId;
    }
}
