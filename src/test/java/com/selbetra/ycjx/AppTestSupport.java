package com.selbetra.ycjx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.ycjx.config.Config;
import com.selbetra.ycjx.server.AppServer;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;

/** Starts the server stand-in on this machine, points the app at it, and waits for the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** A device with its shared storage mounted, as BaseConfig expects when it loads. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public static AppServer startServer() throws Exception {
        mountStorage();
        AppServer server = new AppServer(0);
        server.start();
        Config.url = server.getUrl();
        Config.urlsy = Config.url + "/h5/index.html?device=phone";
        Config.urlyk = Config.url + "/h5/yuekao.html";
        Config.urlcha = Config.url + "/h5/chengji.html";
        Config.urlgr = Config.url + "/h5/account.html";
        BaseConfig.url = Config.url;
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
