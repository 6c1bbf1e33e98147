/*
 * Singleton that init installs as the default uncaught handler, remembering the one it replaced;
 * uncaughtException logs the full stack trace and thread name through LogUtil, then calls that
 * earlier handler.
 */
package com.selbetra.androidutilly.util;

import android.content.Context;

/**
 * 全局异常处理器: writes an uncaught exception to the log table, then hands it on to the handler
 * it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Guards a repeat init: without it the earlier handler would become this instance and
        // uncaughtException would call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.AddInfo(context, new LogInfo(LogInfo.LogType.syserr,
                ExceptionUtils.getExceptionAllinformation(ex), thread.getName()));
        // With no earlier handler, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
