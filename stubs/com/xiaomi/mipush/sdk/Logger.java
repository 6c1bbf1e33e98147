/*
 * Stand-in for the Xiaomi push SDK's logger: there is no push file log to turn off.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class Logger {
    public static void disablePushFileLog(Context context) {
    }
}
