/*
 * Media player listener that reports each new video width and height, with the player, to q8_2.c
 * when mode is 0 or to u6_2.a otherwise.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.q8_2;
import com.inmobi.media.u6_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final int mode;
    /**
     * Stored as a plain View, but it must be a q8_2 for mode 0 and a u6_2 for other modes, or the
     * cast in the callback throws.
     */
    public final View view;

    public VideoSizeListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        switch (mode) {
            case 0: q8_2.c((q8_2) view, mp, width, height);  break;
            default: u6_2.a((u6_2) view, mp, width, height); break;
        }
    }
}
