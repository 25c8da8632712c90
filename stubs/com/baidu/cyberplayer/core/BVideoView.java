package com.baidu.cyberplayer.core;

// Stand-in for the Baidu cyberplayer's BVideoView (not served by any registry), written from its
// callers (ui/edit/DubbingActivity, ui/play/PlayActivity): a SurfaceView that hands playback to
// android.media.MediaPlayer. Positions and durations are in seconds, as the callers' time labels
// read them.

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class BVideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    /** Made on the constructing (main) thread, so its events arrive there. */
    private final MediaPlayer player = new MediaPlayer();
    private SurfaceHolder surfaceHolder;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private BMediaController mediaController;
    /** A path is set and has neither completed, failed nor been stopped. */
    private volatile boolean active;
    private volatile boolean prepared;
    private volatile boolean startWhenPrepared;
    /** Seconds to seek to once prepared, 0 for none. */
    private volatile int pendingSeek;

    public BVideoView(Context context) {
        this(context, null);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
    }

    /**
     * The real player's access keys; MediaPlayer needs none.
     */
    public static void setAKSK(String ak, String sk) {
    }

    /**
     * Hardware (0) or software (1) decoding; MediaPlayer picks its decoder itself.
     */
    public void setDecodeMode(int mode) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setMediaController(BMediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
    }

    /**
     * Starts preparing the video; start() plays it once prepared. A path that cannot be opened
     * is reported to the error listener on the main thread.
     */
    public void setVideoPath(String path) {
        prepared = false;
        startWhenPrepared = false;
        pendingSeek = 0;
        player.reset();
        try {
            player.setDataSource(path);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
            active = true;
        } catch (IOException | IllegalArgumentException e) {
            new Handler(Looper.getMainLooper()).post(() -> onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN,
                    MediaPlayer.MEDIA_ERROR_IO));
        }
    }

    public void start() {
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        if (prepared) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /**
     * Stops and releases the video. A playback still under way ends with onCompletion, which the
     * callers wait for before they set the next path.
     */
    public void stopPlayback() {
        boolean wasActive = active;
        active = false;
        prepared = false;
        startWhenPrepared = false;
        player.reset();
        if (wasActive) {
            onCompletion(player);
        }
    }

    public void seekTo(int seconds) {
        if (prepared) {
            player.seekTo(seconds * 1000);
        } else {
            pendingSeek = seconds;
        }
    }

    /**
     * In seconds; 0 until prepared.
     */
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() / 1000 : 0;
    }

    /**
     * In seconds; 0 until prepared.
     */
    public int getDuration() {
        return prepared ? player.getDuration() / 1000 : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (pendingSeek > 0) {
            player.seekTo(pendingSeek * 1000);
            pendingSeek = 0;
        }
        if (startWhenPrepared) {
            startWhenPrepared = false;
            player.start();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        active = false;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        active = false;
        prepared = false;
        return errorListener != null && errorListener.onError(what, extra);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return infoListener != null && infoListener.onInfo(what, extra);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        player.setDisplay(null);
    }
}
