/*
 * Tests the app's screens against a local AppServer: the WebActivity shell with its optional
 * bottom tabs, its routing of links, back key and login result, the WebDataActivity page, and
 * MainAvtivity's tabs holding one fragment each. Config.isguang is static and decides whether the
 * tabs show, so tests that set it rely on tearDown clearing it for the next test. The WebView's
 * client is taken from its shadow and called directly to stand in for the page following links.
 */
package com.selbetra.ycjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetra.ycjx.config.Config;
import com.selbetra.ycjx.fragment.ChaFragment;
import com.selbetra.ycjx.fragment.GerenFragment;
import com.selbetra.ycjx.fragment.ShouyeFragment;
import com.selbetra.ycjx.fragment.YuekaoFragment;
import com.selbetra.ycjx.loginandreg.LoginActivity;
import com.selbetra.ycjx.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Config.isguang is a static field, so clearing it keeps one test's tab setting out of the
        // next.
        Config.isguang = false;
        server.stop();
    }

    /**
     * Compares the resource id the view's background drawable was created from, which is how the
     * selected and plain tab icons are told apart.
     */
    private static void assertIcon(Activity activity, int viewId, int drawableId) {
        ImageView icon = activity.findViewById(viewId);
        assertEquals(drawableId, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    /**
     * Resolves the color resource and compares it with the text's current color.
     */
    private static void assertTextColor(Activity activity, int viewId, int colorId) {
        TextView text = activity.findViewById(viewId);
        assertEquals(activity.getResources().getColor(colorId), text.getCurrentTextColor());
    }

    @Test
    public void webShellLoadsHomeWithTheAppUserAgentAndHidesTheBar() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(Config.urlsy, shadowOf(web.web_view).getLastLoadedUrl());
        // The settings append the app's own suffix to the default user agent.
        assertTrue(web.web_view.getSettings().getUserAgentString().endsWith(" gosoftapp/android-0"));
        // With Config.isguang left false the bottom tab bar is gone.
        assertEquals(View.GONE, web.findViewById(R.id.view_bottom).getVisibility());

        WebViewClient client = shadowOf(web.web_view).getWebViewClient();
        // A page on the configured server is taken over and loaded in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web.web_view, Config.url + "/h5/other.html"));
        assertEquals(Config.url + "/h5/other.html", shadowOf(web.web_view).getLastLoadedUrl());
        // A tel link is not loaded; it starts a dial intent carrying the same URI.
        client.shouldOverrideUrlLoading(web.web_view, "tel:13812345678");
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13812345678", dial.getDataString());
    }

    @Test
    public void tabsHighlightAndOpenTheirPages() {
        // Setting Config.isguang before the activity is built makes the bottom bar visible.
        Config.isguang = true;
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.view_bottom).getVisibility());

        // Choosing a tab highlights its icon and text and resets the others, for example the home
        // icon returns to ico_home_1 and its text to hei.
        web.findViewById(R.id.area_yuekao).performClick();
        assertIcon(web, R.id.img_yuekao, R.drawable.ico_yue_2);
        assertIcon(web, R.id.img_shouye, R.drawable.ico_home_1);
        assertTextColor(web, R.id.txt_yuekao, R.color.lan);
        assertTextColor(web, R.id.txt_shouye, R.color.hei);
        // The yuekao and chengji tabs open WebDataActivity with the page address in the web extra
        // rather than loading it here.
        Intent data = shadowOf(web).getNextStartedActivity();
        assertEquals(WebDataActivity.class.getName(), data.getComponent().getClassName());
        assertEquals(Config.urlyk, data.getStringExtra("web"));

        web.findViewById(R.id.area_chengji).performClick();
        assertIcon(web, R.id.img_chengji, R.drawable.ico_cha_2);
        assertEquals(Config.urlcha, shadowOf(web).getNextStartedActivity().getStringExtra("web"));

        // The geren tab instead loads its page in the shell's own WebView.
        web.findViewById(R.id.area_geren).performClick();
        assertIcon(web, R.id.img_geren, R.drawable.ico_setting_2);
        assertTextColor(web, R.id.txt_geren, R.color.lan);
        assertEquals(Config.urlgr, shadowOf(web.web_view).getLastLoadedUrl());

        // Home reloads urlsy in place and resets the geren icon.
        web.findViewById(R.id.area_shouye).performClick();
        assertIcon(web, R.id.img_shouye, R.drawable.ico_home_2);
        assertIcon(web, R.id.img_geren, R.drawable.ico_setting_1);
        assertEquals(Config.urlsy, shadowOf(web.web_view).getLastLoadedUrl());
    }

    @Test
    public void loginLinksOpenLoginAndReloadHomeAfterwards() {
        Config.isguang = true;
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebViewClient client = shadowOf(web.web_view).getWebViewClient();
        // The login page is not loaded; LoginActivity is started for a result with request code
        // 10.
        client.shouldOverrideUrlLoading(web.web_view, Config.url + "/h5/login.html");
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        Intent login = started.intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        client.shouldOverrideUrlLoading(web.web_view, Config.url + "/h5/list.html?id=3");
        assertEquals(Config.url + "/h5/list.html?id=3", shadowOf(web).getNextStartedActivity().getStringExtra("web"));
        // Clears the queue so the following checks see only what the tel link starts.
        shadowOf(web).clearNextStartedActivities();
        client.shouldOverrideUrlLoading(web.web_view, "tel:13812345678");
        assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
        // The tel link starts exactly one activity.
        assertNull(shadowOf(web).getNextStartedActivity());
        // The urlgr page is loaded in place rather than in a new activity.
        client.shouldOverrideUrlLoading(web.web_view, Config.urlgr);
        assertEquals(Config.urlgr, shadowOf(web.web_view).getLastLoadedUrl());

        // A RESULT_OK answer to the login request reloads the home page.
        shadowOf(web).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(Config.urlsy, shadowOf(web.web_view).getLastLoadedUrl());
    }

    @Test
    public void backAtTheFirstPageAsksBeforeLeaving() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // While the WebView has history, back steps it back once and shows no dialog.
        shadowOf(web.web_view).setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web.web_view).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(web.web_view).setCanGoBack(false);
        // With no history, the key is consumed and a dialog asks before leaving.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive answer keeps the activity open; the negative answer below finishes it.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void webDataPageLoadsItsAddressFollowsTheTitleAndGoesBack() {
        Intent open = new Intent().putExtra("web", Config.url + "/h5/yuekao.html?id=1");
        WebDataActivity page = Robolectric.buildActivity(WebDataActivity.class, open).setup().get();
        // The page appends &type=android to the address from the web extra; the & works because
        // the address already has a query.
        assertEquals(Config.url + "/h5/yuekao.html?id=1&type=android", shadowOf(page.web_view).getLastLoadedUrl());
        // Finishing a page copies the WebView title into txt_title.
        shadowOf(page.web_view).getWebViewClient().onPageFinished(page.web_view, "x");
        assertEquals(page.web_view.getTitle(), ((TextView) page.findViewById(R.id.txt_title)).getText().toString());

        // The on-screen back button steps back through history while there is any and finishes the
        // page only once there is none.
        shadowOf(page.web_view).setCanGoBack(true);
        page.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadowOf(page.web_view).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(page.web_view).setCanGoBack(false);
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());

        WebDataActivity other = Robolectric.buildActivity(WebDataActivity.class, open).setup().get();
        // A fresh page with no history finishes on the back key.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }

    @Test
    public void mainTabsShowTheirFragmentCreatedOnce() {
        Config.isguang = true;
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<MainAvtivity> controller = Robolectric.buildActivity(MainAvtivity.class).setup();
        MainAvtivity main = controller.get();
        main.findViewById(R.id.area_shouye).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shown fragment is hosted in area_main.
        Fragment home = main.getFragmentManager().findFragmentById(R.id.area_main);
        assertTrue(home instanceof ShouyeFragment);
        assertIcon(main, R.id.img_shouye, R.drawable.ico_home_2);

        main.findViewById(R.id.area_yuekao).performClick();
        main.findViewById(R.id.area_chengji).performClick();
        main.findViewById(R.id.area_geren).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertIcon(main, R.id.img_geren, R.drawable.ico_setting_2);
        assertIcon(main, R.id.img_shouye, R.drawable.ico_home_1);
        assertTextColor(main, R.id.txt_geren, R.color.lan);
        // After all four tabs have been visited, each fragment exists and only GerenFragment is
        // not hidden.
        int shown = 0;
        for (Class<?> type : new Class<?>[] { ShouyeFragment.class, YuekaoFragment.class, ChaFragment.class, GerenFragment.class }) {
            Fragment f = find(main, type);
            assertNotNull(f);
            if (!f.isHidden()) {
                shown++;
                assertTrue(f instanceof GerenFragment);
            }
        }
        assertEquals(1, shown);

        main.findViewById(R.id.area_shouye).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning to a tab reuses its fragment instance instead of creating another, so the
        // total stays at four.
        assertTrue(home == find(main, ShouyeFragment.class));
        assertFalse(home.isHidden());
        assertEquals(4, countFragments(main));

        // After recreation the restored fragments are reused, so switching tabs still leaves four
        // fragments with only YuekaoFragment showing.
        main = controller.recreate().get();
        main.findViewById(R.id.area_yuekao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, countFragments(main));
        assertFalse(find(main, YuekaoFragment.class).isHidden());
        assertTrue(find(main, ShouyeFragment.class).isHidden());
    }

    /**
     * Returns the first fragment of the given type held by the activity's FragmentManager, or null
     * when there is none.
     */
    private static Fragment find(Activity activity, Class<?> type) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Counts every fragment the manager holds, hidden or not.
     */
    private static int countFragments(Activity activity) {
        return activity.getFragmentManager().getFragments().size();
    }
}
