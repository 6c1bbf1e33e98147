/*
 * Robolectric tests of UI helpers and the push path: MusicOnline's three buttons driving a
 * shadowed MediaPlayer and its listener, the loading, splash and waiting dialogs, ViewUtil sizing
 * and image loading, and a pass-through push message travelling from XiaoMiPushReceiver to the
 * listener on a BaseActivity. Tests reach internal views by child index or resource id and, where
 * work is posted to the main looper, idle it before asserting.
 */
package com.selbetra.androidutilly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbetra.androidutilly.pushreceiver.XiaoMiPushReceiver;
import com.selbetra.androidutilly.ui.player.MusicOnline;
import com.selbetra.androidutilly.ui.ui.DialogLoading;
import com.selbetra.androidutilly.ui.ui.SwDialogLoading;
import com.selbetra.androidutilly.util.ViewUtil;
import com.selbetra.androidutilly.util.WaitingDialog;
import com.selbetra.model.pushmessage.PushMessageInfo;
import com.selbetra.ycjx.AppTestSupport;
import com.selbetra.ycjx.BaseActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pl.tajchert.sample.DotsTextView;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndPushTest {
    private Activity activity;

    @Before
    public void setUp() {
        AppTestSupport.mountStorage();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void musicButtonsDrivePlayerAndListener() {
        String url = "http://127.0.0.1/song.mp3";
        // ShadowMediaPlayer only accepts data sources it has been told about; this one lasts 10000
        // ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MusicOnline music = new MusicOnline(activity);
        music.setMusicUrl(url);
        final List<String> events = new ArrayList<String>();
        music.setOnMusicListener(new MusicOnline.OnMusicListener() {
            public void onstart() { events.add("start"); }
            public void onstop() { events.add("stop"); }
            public void onend() { events.add("end"); }
        });
        // Relies on the layout order: the first child is the button row, holding start, pause and
        // end in that order.
        ViewGroup buttons = (ViewGroup) music.getChildAt(0);
        Button start = (Button) buttons.getChildAt(0);
        Button pause = (Button) buttons.getChildAt(1);
        Button end = (Button) buttons.getChildAt(2);
        // Reflection walks two private fields, musicPlayer inside the view and then mediaPlayer
        // inside it, to reach the player being driven.
        MediaPlayer player = (MediaPlayer) field(field(music, "musicPlayer"), "mediaPlayer");

        start.performClick();
        // Preparation completes on the main looper, so it is idled before the player can report
        // STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // Pause toggles: the first click pauses and relabels the button, the second resumes and
        // restores the label, which is why the listener records stop then start again.
        pause.performClick();
        assertEquals("继续", pause.getText().toString());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        pause.performClick();
        assertEquals("暂停", pause.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        end.performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertEquals(java.util.Arrays.asList("start", "stop", "start", "end"), events);
    }

    /**
     * Reads a private field by name; getDeclaredField looks only at the owner's own runtime class,
     * not its superclasses, and any failure becomes an AssertionError that fails the test.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void dialogsShowTheirState() {
        // DialogLoading starts in its loading text with the retry button hidden; NoWeb shows the
        // failure text and makes the button call the listener set with setOnClickListener.
        DialogLoading loading = new DialogLoading(activity);
        loading.show();
        TextView status = loading.findViewById(R.id.txt_status);
        assertEquals("加载中...", status.getText().toString());
        assertEquals(View.GONE, loading.findViewById(R.id.btn_show).getVisibility());
        final boolean[] retried = { false };
        loading.setOnClickListener(v -> retried[0] = true);
        loading.setStatus(DialogLoading.LoadingStatus.NoWeb);
        assertEquals("连接失败！", status.getText().toString());
        loading.findViewById(R.id.btn_show).performClick();
        assertTrue(retried[0]);
        // Switching to waiting changes the text but leaves the retry button visible.
        loading.setStatus(DialogLoading.LoadingStatus.waiting);
        assertEquals("连接中...", status.getText().toString());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.btn_show).getVisibility());

        SwDialogLoading splash = new SwDialogLoading(activity);
        splash.show();
        // The splash dialog consumes this key, returning true.
        assertTrue(splash.onKeyDown(4, null));

        WaitingDialog waiting = new WaitingDialog(activity);
        waiting.show();
        DotsTextView dots = waiting.findViewById(R.id.dots);
        // The dots animate only while the dialog is shown; cancel stops them and leaves the view
        // invisible, not gone.
        assertTrue(dots.isPlaying());
        waiting.cancel();
        assertFalse(dots.isPlaying());
        assertEquals(View.INVISIBLE, dots.getVisibility());
    }

    @Test
    public void viewUtilSizesAndLoadsImages() {
        float density = activity.getResources().getDisplayMetrics().density;
        // dip2px rounds to nearest by adding 0.5 before truncating; at density 1.5, 3 dp gives
        // (int)(4.5 + 0.5) = 5 px.
        assertEquals((int) (3 * density + 0.5f), ViewUtil.dip2px(activity, 3));
        ImageView image = new ImageView(activity);
        // The image view gets a parent and a 10 by 10 layout size before setImage is called.
        new LinearLayout(activity).addView(image, 10, 10);
        // With a null context setImage leaves the view without a drawable.
        ViewUtil.setImage(null, R.drawable.jzzpic_324x172, "", image);
        assertTrue(image.getDrawable() == null);
        // Right after the call the view shows the drawable built from the given resource, whatever
        // the URL later yields.
        ViewUtil.setImage(activity, R.drawable.jzzpic_324x172, "http://127.0.0.1:1/none.png", image);
        assertEquals(R.drawable.jzzpic_324x172, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void passThroughPushReachesTheActivityListener() throws Exception {
        // The listener is registered on a BaseActivity built here, while the receiver is handed
        // the plain activity as its context.
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final List<PushMessageInfo> shown = new ArrayList<PushMessageInfo>();
        screen.setShowActivityListener(info -> shown.add(info));
        MiPushMessage message = new MiPushMessage();
        // The JSON type names the enum value, and the data object is passed on as its own JSON
        // text.
        message.setContent("{\"type\":\"T3\",\"data\":{\"id\":5}}");
        new XiaoMiPushReceiver().onReceive(activity, new Intent().putExtra("message", message));
        // Delivery reaches the listener through posted work, so the main looper is pumped until it
        // arrives.
        AppTestSupport.waitFor(() -> !shown.isEmpty());
        assertEquals(PushMessageInfo.MessageType.T3, shown.get(0).getType());
        assertEquals("{\"id\":5}", shown.get(0).getContent());
        // Exactly one delivery reaches the listener.
        assertSame(1, shown.size());
    }
}
