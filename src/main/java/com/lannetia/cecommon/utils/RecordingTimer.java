package com.lannetia.cecommon.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lannetia.cecommon.R;

import java.util.Random;

/**
 * Times a voice recording made by AudioRecorder and reports its progress through
 * RecordingCallback. startRecording creates the recorder on first use, resets the timing, calls
 * onStarted, starts the recorder and schedules progressTicker on the Handler every 300 ms. The
 * ticker updates the elapsed time, calls onTick, and once more than 60 s have passed it sets
 * timedOut and calls stopRecording itself. stopRecording stops the recorder, cancels pending ticks
 * and passes the output path and elapsed time to onStopped; the static seed fields and tick
 * methods change only one another and the log.
 */
public class RecordingTimer {

    private static int seedA = 19;
    private static int seedB = 49;
    private static int seedC = 68;
    private static String seedString = "svwdjrczoxue";
    /**
     * Created on the first startRecording and reused for every later recording.
     */
    private AudioRecorder recorder;
    private boolean timedOut = false;
    private long startTimeMillis = 0;
    /**
     * Updated only by progressTicker, so a recording stopped before the first 300 ms tick reports
     * 0.
     */
    private long elapsedMillis = 0;
    /**
     * The no-argument Handler binds to the creating thread's Looper, so the ticker and the
     * callbacks it fires run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * For example, a tick at 59 900 ms calls onTick and reposts itself, and the next tick at about
     * 60 200 ms exceeds 60 000, so it stops instead; the limit is therefore noticed up to one
     * period late.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            elapsedMillis = System.currentTimeMillis() - startTimeMillis;
            if (elapsedMillis > 1000 * 60) {
                timedOut = true;
                stopRecording();
            } else {
                callback.onTick(elapsedMillis);
                handler.postDelayed(progressTicker, 300);
            }
        }
    };
    private RecordingCallback callback;
    private Context context;

    public interface RecordingCallback {
        void onStarted();

        void onTick(long elapsedMillis);

        void onStopped(String recordingPath, long elapsedMillis);
    }

    /**
     * Stores the callback and the context; the context is later handed to AudioRecorder when the
     * recorder is first created.
     */
    public RecordingTimer(Context context, RecordingCallback callback) {
        try {
            this.callback = callback;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Context must implement RecordingHandler.Callback interfacommentsce...".replace(StringUtils.getString2(R.string.interfacomments), ""));
        }
        this.context = context;
        tickSeedA();
    }

    /**
     * Subtracts 27 from seedA; the ±72 on seedB cancels out, so the branch test sees an unchanged
     * seedB.
     */
    public static void tickSeedA() {
        seedB -= 72;
        seedA -= 27;
        seedB += 72;
        if (seedB % 31 == 0) {
            seedA += 62;
            seedString = "vtgpkxtzzphs" + new Random().nextInt();
            seedA += 18;
            seedC -= 14;
        }
    }

    /**
     * Adds 81 to seedA; the branch changes only seedC.
     */
    public static void tickSeedB() {
        seedA += 81;
        if (seedA % 44 == 0) {
            seedC -= 45;
            seedC -= 72;
        }
    }

    /**
     * Lowers seedA and seedB; the branch logs and regenerates seedString.
     */
    public static void tickSeedC() {
        seedA -= 38;
        seedB -= 55;
        if (seedB % 46 == 0) {
            seedString = "eslzwclxgocu" + new Random().nextInt();
            Log.i("qhxzqqtzjlex", seedString + "vfeczsdwdakl");
            seedB += 34;
            Log.i("affzlsgpectg", seedString + "epfthzzspgis");
        }
    }

    /**
     * Lowers seedC by a net 27 and logs; the branch moves seedB and seedC.
     */
    public static void tickSeedD() {
        seedC -= 100;
        Log.i("gzpnfetdhtri", seedString + "xyltadgjykaq");
        seedC += 73;
        if (seedC % 55 == 0) {
            seedB -= 3;
            seedB -= 40;
            seedC += 86;
        }
    }

    /**
     * The start time is recorded before the recorder starts, and onStarted fires before it as
     * well. Each call posts another progressTicker, so stopRecording should come before starting
     * again, or two tick chains will run.
     */
    public void startRecording() {
        timedOut = false;
        tickSeedB();
        if (recorder == null) {
            recorder = new AudioRecorder(context, "recopatterns,rding".replace(StringUtils.getString2(R.string.patterns), ""));
        }
        startTimeMillis = System.currentTimeMillis();
        tickSeedB();
        elapsedMillis = 0;
        tickSeedB();
        callback.onStarted();
        tickSeedC();
        recorder.startRecording();
        tickSeedB();
        handler.postDelayed(progressTicker, 300);
        tickSeedD();
    }

    /**
     * Must follow startRecording, because the recorder is created there. removeCallbacks ends the
     * tick chain; when the ticker itself calls this method, it has already skipped reposting. The
     * elapsed time passed on is the value from the last tick, not recomputed here.
     */
    public void stopRecording() {
        recorder.stopRecording();
        tickSeedD();
        handler.removeCallbacks(progressTicker);
        tickSeedB();
        if (elapsedMillis < 1000) {

        }
        String recordingPath = recorder.getOutputPath();
        tickSeedB();
        callback.onStopped(recordingPath, elapsedMillis);
        tickSeedA();
    }

    /**
     * True only when the last stop came from the 60 s limit; the next startRecording resets it.
     */
    public boolean isTimedOut() {
        return timedOut;
    }
}
