/*
 * Wraps one MediaPlayer: playUrl resets it and prepares the stream asynchronously, onPrepared
 * starts it, and a Runnable on the main looper then moves the seek bar once a second until pause,
 * stop or the next playUrl removes it. Buffering progress drives the bar's secondary progress.
 */
package com.selbetra.androidutilly.ui.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays a stream with MediaPlayer and moves the seek bar with its progress, once a second.
 */
public class MusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
    public MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms, so the loop ends only through removeCallbacks.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            int duration = mediaPlayer.getDuration();
            // getDuration can be -1 when no duration is available, and this guard also avoids
            // dividing by zero.
            if (duration > 0) {
                // Multiplying before dividing keeps integer precision: with max 100, position
                // 30000 ms of 120000 ms gives 100 * 30000 / 120000 = 25.
                seekBar.setProgress(seekBar.getMax() * mediaPlayer.getCurrentPosition() / duration);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public MusicPlayer(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /** Starts the stream at url from the beginning once it is prepared. */
    public void playUrl(String url) {
        // Stopping the loop before reset keeps the Runnable from querying the player while it has
        // no source.
        handler.removeCallbacks(updateProgress);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Returns at once; playback begins from onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("MusicPlayer", "cannot play " + url, e);
        }
    }

    public void play() {
        mediaPlayer.start();
        handler.post(updateProgress);
    }

    public void pause() {
        mediaPlayer.pause();
        handler.removeCallbacks(updateProgress);
    }

    public void stop() {
        handler.removeCallbacks(updateProgress);
        mediaPlayer.stop();
        seekBar.setProgress(0);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        play();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Percent 0 to 100 is scaled to the bar: 40 with max 200 gives 80.
        seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
    }
}
