/*
 * Drives an AudioPlayerView against Robolectric's shadow media player and records the listener
 * callbacks as a string, so the exact order of waiting, playing and paused events can be asserted.
 */
package com.lannetia.cecommon.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioPlayerViewTest {

    @Test
    public void aRecordingPlaysOnlyWhenTapped() {
        // Registers fake media for the path with a 5000 ms duration and no preparation delay, so
        // the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/cache/voice"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        final StringBuilder events = new StringBuilder();
        AudioPlayerView view = new AudioPlayerView(RuntimeEnvironment.getApplication(), null);
        view.setAudioStatusListener(new AudioPlayerView.AudioStatusListener() {
            @Override
            public void onWaiting() {
                events.append("wait;");
            }

            @Override
            public void onPlaying() {
                events.append("play;");
            }

            @Override
            public void onPaused() {
                events.append("pause;");
            }
        });
        view.prepareAudio("/cache/voice", true);
        // Runs the queued main-looper work so that preparation completes; no event may fire before
        // a tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", events.toString());
        // Two taps on a prepared recording give play and then pause, with no waiting event.
        view.performClick();
        view.performClick();
        assertEquals("play;pause;", events.toString());
        // After the path is set again, a tap first reports waiting, and play follows only once the
        // looper runs.
        view.setAudioPath("/cache/voice");
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("play;pause;wait;play;", events.toString());
    }
}
