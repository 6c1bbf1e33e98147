/*
 * Registers the given application object with MiPushClient using the app id and key from
 * BaseConfig, then turns off the push library's file logging.
 */
package com.selbetra.ycjx.core;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.config.BaseConfig;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class BaseClassUtil {



    public static void BindBaseClass(BaseClass baseClass) {
        MiPushClient.registerPush(baseClass, BaseConfig.XiaoMiAppId, BaseConfig.XiaoMiAppKey);
        Logger.disablePushFileLog(baseClass.getApplicationContext());
        System.out.println("注册");
    }
}
