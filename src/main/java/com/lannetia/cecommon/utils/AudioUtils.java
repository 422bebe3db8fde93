/*
 * Reads the playback length of an audio file through MediaPlayer. The other methods only update
 * and log the class's static counters and strings.
 */
package com.lannetia.cecommon.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Random;

public class AudioUtils {

    public static int countA = 89;
    private static String seedG = "zzlffsuducfu";
    public static int countB = 86;
    public static int countC = 76;
    private static String seedH = "mhtxmztyyorm";
    private static String tagI = "bwtitrcyqlzt";

    /**
     * Adds 78 to countA on each call. seedH and seedG are rerolled only when the new count is a
     * multiple of 54; starting from 89, the first call gives 167, which is not.
     */
    public static void refreshAudioState() {
        countA += 15;

        Log.i("fmymlcteryau", tagI + "dqkhsxcsrxma");

        countA += 63;

        if (countA % 54 == 0) {
            countB += 58;
            Random random = new Random();
            seedH = "nuistzqzzbux" + random.nextInt();

            Log.i("sbzjlaaympdx", tagI + "gvvtubehwqxs");

            Random random1 = new Random();
            seedG = "tqiupnhmqxuu" + random1.nextInt();
        }
    }

    /**
     * Returns the duration in milliseconds as MediaPlayer reports it. It returns 0 when
     * MediaPlayer.create returns null, which happens when the file cannot be opened or prepared;
     * for example, a missing path yields 0.
     */
    public static long getDuration(Context context, String path) {
        long result = 0;
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(path)));

        refreshAudioState();

        if (mediaPlayer == null) {
            return result;
        }
        mediaPlayer.setLooping(false);

        refreshAudioState();

        mediaPlayer.setVolume(1.0f, 1.0f);

        resetAudio();

        // The MediaPlayer is released once the length is read.
        result = mediaPlayer.getDuration();
        mediaPlayer.release();

        return result;
    }

    public static void resetAudio() {
        Log.i("wmbbctfhninb", tagF + "pmkuvibvveuo");

        Random random = new Random();
        seedG = "ejaaaxqvmycg" + random.nextInt();

        if (seedG.length() % 99 == 0) {
            Log.i("apeskrbaglze", seedG + "vqejsxynsbed");

            countB -= 97;

            Log.i("ktibnvcfyvmn", tagI + "qrveevuorlum");
        }
    }

    public static int countD = 19;
    public static int countE = 68;
    public static String tagF = "wbmabotcljqf";
}
