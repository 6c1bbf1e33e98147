/*
 * Pass-through messages arrive on the receiver's thread; each one that parses to a non-null
 * PushMessageInfo is posted as message 0 to the handler BaseClass returns, and that handler runs
 * the show call on the main looper.
 */
package com.selbetra.androidutilly.pushreceiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.model.pushmessage.PushMessageInfo;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 小米推送接收: a pass-through message's content becomes a PushMessageInfo, which the
 * application's handler passes to BaseClass.callShowActivity on the main thread.
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushMessageInfo info = PushMessageInfo.getInfoByJson(message.getContent());
        XiaoMiPushHandler handler = BaseClass.getHandler();
        // The message is dropped without notice when its content gives no info or when no handler
        // has been set up yet.
        if (info != null && handler != null) {
            handler.sendMessage(handler.obtainMessage(0, info));
        }
    }

    public static class XiaoMiPushHandler extends Handler {
        private final BaseClass baseClass;

        public XiaoMiPushHandler(BaseClass baseClass) {
            // Binding to the main looper makes handleMessage run on the UI thread, whatever thread
            // built the handler.
            super(Looper.getMainLooper());
            this.baseClass = baseClass;
        }

        @Override
        public void handleMessage(Message msg) {
            // The what code is not checked; obj is taken to be the PushMessageInfo the receiver
            // sent.
            baseClass.callShowActivity((PushMessageInfo) msg.obj);
        }
    }
}
