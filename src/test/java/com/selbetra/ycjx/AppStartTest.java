/*
 * Tests app start-up as Android performs it: the manifest's application is created, then the
 * launcher activity found through the package manager is built with its launch intent, against a
 * local AppServer. The first test follows the splash to WebActivity with the version current; the
 * second has the server report a newer version and checks both answers of the resulting dialog.
 * The splash's server replies arrive through posted work, so each step pumps the main looper until
 * the expected activity or dialog appears.
 */
package com.selbetra.ycjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.ycjx.config.Config;
import com.selbetra.ycjx.server.AppServer;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does: the manifest's application, then its launcher activity, against
 * the server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Started before each test and stopped after it, so each launch talks to a fresh server.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity launch() throws Exception {
        // Asks the package manager for the manifest's launcher entry instead of naming the splash
        // class, so the test follows the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selbetra.ycjx");
        // asSubclass fails with ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void splashChecksTheVersionRegistersPushAndOpensTheWebShell() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseClass);
        // The request queue and image loader are static and already exist once the application has
        // been created.
        assertTrue(BaseClass.mRequestQueue != null && BaseClass.imageLoader != null);
        final Activity splash = launch();
        assertEquals(WelComeActivity.class, splash.getClass());
        // The version check answers asynchronously, so the test waits until the splash has started
        // its next activity.
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // BaseConfig.url still equals the server URL after the splash has run.
        assertEquals(server.getUrl(), BaseConfig.url);
        assertEquals(BaseConfig.XiaoMiAppId, MiPushClient.getRegisteredAppId());
        System.out.println("started " + next.getComponent().getShortClassName());

        // WebActivity is built with the intent the splash sent, so it sees the same extras.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals(Config.urlsy, shadowOf(web.web_view).getLastLoadedUrl());
        System.out.println("WebActivity loads " + Config.urlsy);
    }

    @Test
    public void newerVersionOffersTheDownloadOrGoingOn() throws Exception {
        // The server now reports version 2, and the splash stores that in BaseConfig.version
        // before asking.
        server.setVersion(2);
        final Activity splash = launch();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, BaseConfig.version);
        // The negative button carries on to WebActivity without downloading.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(WebActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        final Activity again = launch();
        // The latest dialog is still the first one until the second launch shows its own, so the
        // wait compares against that instance.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted by the click runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button opens the server's apk path with ACTION_VIEW and finishes the
        // splash.
        assertEquals(server.getUrl() + "/download/ycjx.apk", download.getDataString());
        assertTrue(again.isFinishing());
    }
}
