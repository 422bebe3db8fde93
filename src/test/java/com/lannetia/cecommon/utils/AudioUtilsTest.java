/*
 * Checks that AudioUtils.getDuration reads a clip's length through a MediaPlayer and then releases
 * it. Robolectric's ShadowMediaPlayer fakes the file and lets the test observe the player.
 */
package com.lannetia.cecommon.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioUtilsTest {

    @Test
    public void getDurationReadsTheLengthAndReleasesThePlayer() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers a 4000 ms duration, with no preparation delay, for the data source that the
        // path resolves to.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(new File("/cache/clip"))), new ShadowMediaPlayer.MediaInfo(4000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player created during the call.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });

        assertEquals(4000, AudioUtils.getDuration(context, "/cache/clip"));
        // The first player created ends in END, the state the shadow enters when release() is
        // called.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
