/*
 * Callback through which BaseClass.callShowActivity hands each push message to the display.
 */
package com.selbetra.androidutilly.config;

import com.selbetra.model.pushmessage.PushMessageInfo;

public interface PushShowActivityListener
{
    public void showActivity(PushMessageInfo info);

}
