/*
 * Stand-in for the DotsTextView library view, which is not served: a TextView that shows one to
 * three dots in turn while playing.
 */
package pl.tajchert.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DotsTextView extends TextView {
    private boolean playing;
    private int dots;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = dots % 3 + 1;
            setText("...".substring(0, dots));
            postDelayed(this, 300);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAndPlay() {
        setVisibility(View.VISIBLE);
        if (!playing) {
            playing = true;
            post(step);
        }
    }

    public void hideAndStop() {
        playing = false;
        removeCallbacks(step);
        setVisibility(View.INVISIBLE);
    }

    public boolean isPlaying() {
        return playing;
    }
}
