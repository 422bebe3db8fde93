/*
 * Drives one MediaPlayer through play and pause from taps. It reports each state change to an
 * optional AudioStatusListener and starts or stops the playing animation in step. The player is
 * created lazily, either prepared synchronously by prepareAudio or on a tap with prepareAsync,
 * after which onPrepared starts playback. The player field and the prepared flag together record
 * which state applies. stop() releases the player and resets both, so a new path or a detach
 * always begins from scratch.
 */
package com.lannetia.cecommon.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import java.io.IOException;

/**
 * A play button for one recording (a local path or a URL): a tap plays, the next tap pauses. While
 * playing it runs its background if that is an AnimationDrawable, or else pulses.
 */
public class AudioPlayerView extends ImageView implements View.OnClickListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "AudioPlayerView";
    private String audioPath;
    private MediaPlayer player;
    /**
     * True once the current player can start; reset by stop() whenever the player is released.
     */
    private boolean prepared;
    /**
     * Off by default, so nothing animates until setPlayAnimation(true) is called.
     */
    private boolean playAnimation;
    private AudioStatusListener audioStatusListener;

    public interface AudioStatusListener {
        void onWaiting();

        void onPlaying();

        void onPaused();
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAudioStatusListener(AudioStatusListener listener) {
        audioStatusListener = listener;
    }

    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
    }

    public void setAudioAnimBackgroundRes(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /**
     * The recording is prepared on the first tap, without blocking: the listener hears onWaiting
     * until it can play.
     */
    public void setAudioPath(String path) {
        // Releases any previous player and reports a pause if it was playing, so the new path
        // starts unprepared and the next tap prepares it.
        stop();
        audioPath = path;
    }

    /**
     * With prepareNow (for a local file) the recording is prepared here, so the first tap plays at
     * once.
     */
    public void prepareAudio(String path, boolean prepareNow) {
        setAudioPath(path);
        if (prepareNow) {
            try {
                player = createPlayer();
                player.prepare();
                prepared = true;
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, e);
                // Releasing the half-built player leaves player null and prepared false, so the
                // next tap retries through prepareAsync.
                stop();
            }
        }
    }

    public void stop() {
        // Read before release, because a released player can no longer be asked; onPaused is sent
        // only if it really was playing.
        boolean playing = player != null && player.isPlaying();
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        animatePlaying(false);
        if (playing && audioStatusListener != null) {
            audioStatusListener.onPaused();
        }
    }

    private MediaPlayer createPlayer() throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setDataSource(audioPath);
        return mediaPlayer;
    }

    @Override
    public void onClick(View v) {
        // Three cases: pause a running player; start a prepared idle one, also after a pause or
        // completion; or, with no player yet, begin async preparation. A tap while preparation is
        // pending matches none of them and is ignored.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused();
        } else if (prepared) {
            play();
        } else if (player == null && audioPath != null) {
            try {
                player = createPlayer();
                player.prepareAsync();
                if (audioStatusListener != null) {
                    audioStatusListener.onWaiting();
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, e);
                stop();
            }
        }
    }

    private void play() {
        player.start();
        animatePlaying(true);
        if (audioStatusListener != null) {
            audioStatusListener.onPlaying();
        }
    }

    private void paused() {
        animatePlaying(false);
        if (audioStatusListener != null) {
            audioStatusListener.onPaused();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare() in prepareAudio reports here too, after it returned: only a tap's prepareAsync plays.
        if (mp == player && !prepared) {
            prepared = true;
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        paused();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "playback error " + what + "/" + extra);
        // stop() reports the pause itself when the player was playing.
        if (player == null || !player.isPlaying()) {
            paused();
        }
        // Releasing here means the next tap prepares a fresh player from the same path.
        stop();
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    private void animatePlaying(boolean playing) {
        Drawable background = getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable frames = (AnimationDrawable) background;
            // With animation turned off the frames stay still even while playing.
            if (playing && playAnimation) {
                frames.start();
            } else {
                frames.stop();
                // Back to the first frame, so a stopped button shows its resting image.
                frames.selectDrawable(0);
            }
        } else if (playing && playAnimation) {
            // Shrinks to 85% around the view's centre and back, 400 ms each way, repeating until
            // clearAnimation.
            Animation pulse = new ScaleAnimation(1f, 0.85f, 1f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(400);
            pulse.setRepeatCount(Animation.INFINITE);
            pulse.setRepeatMode(Animation.REVERSE);
            startAnimation(pulse);
        } else {
            clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the player and stops any playback when the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
