/*
 * Plays one video path, taken from the launching intent, in a BVideoView with a BMediaController,
 * and keeps the screen on through a wake lock held between onResume and onPause. Playback starts
 * on a background HandlerThread. Each MSG_START waits on lock while playerState is not idle, then
 * sets the path, seeks to any saved position and starts. The error and completion callbacks reset
 * the state to idle and notify the lock, and onPrepared marks it prepared. onPause saves the
 * position of a prepared video and stops it, so the next onResume can start again from there.
 */
package com.tortatix.myscreen.ui.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BMediaController;
import com.baidu.cyberplayer.core.BVideoView;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.util.AppConstants;

public class PlayActivity extends Activity implements BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener, BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {
  private final String activityName = "PlayActivity";
  private String videoSource = null;
  /**
   * Intent extra key for the video path; createIntent writes it and onCreate reads it back.
   */
  public static final String PATH_EXTRA = "path";
  
  private static final String TAG = "PlayActivity";
  BVideoView videoView = null;
  private BMediaController mediaController = null;
  private RelativeLayout videoHolder = null;
  private LinearLayout controllerHolder = null;
  private boolean useHardwareDecode = true; 
  // event handler
  PlaybackHandler handler;
  private HandlerThread handlerThread;
  // video handling status
  private final Object lock = new Object();
  /**
   * The only message code PlaybackHandler acts on; any other value is ignored.
   */
  static final int MSG_START = 0;
  private PowerManager.WakeLock wakeLock = null;
  /**
   * Holds one of the PlayerState constants. It is written by the player callbacks and the handler
   * thread, and read by PlayRestartClickListener.
   */
  int playerState = PlayerState.PLAYER_IDLE;
  /**
   * Position saved by onPause in the units getCurrentPosition returns. The next MSG_START uses it
   * only when it is above 0, then resets it to 0.
   */
  private int resumePosition = 0;
  
  /**
   * Builds an intent for this activity with the path under PATH_EXTRA, in the form onCreate
   * expects.
   */
  private static Intent createIntent(Context context, String path) {
    Intent intent = new Intent(context, PlayActivity.class);
    intent.putExtra(PATH_EXTRA, path);
    return intent;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      setContentView(R.layout.activity_playing);
      
      // Keeps the screen and the CPU on
      PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
      // ON_AFTER_RELEASE lets the screen stay on briefly after release. The lock is only created
      // here; onResume acquires it and onPause releases it.
      wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
      
      // False when the launching intent has no "isHW" extra.
      useHardwareDecode = getIntent().getBooleanExtra("isHW", false);
      
      // When the extra is absent this is null, and it is passed unchanged to setVideoPath later.
      videoSource = getIntent().getStringExtra(PATH_EXTRA);
      
      // setup the player
      setupPlayer();
      
      // event handlers
      handlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
      // The thread must be started before getLooper can return its looper, so this call comes
      // before the handler is built.
      handlerThread.start();
      handler = new PlaybackHandler(handlerThread.getLooper());
  }
  
  /* 
   * UI controlled by user
   */
  private View.OnClickListener preClickListener = new PlayRestartClickListener(this);
  /**
   * Paired with the restart listener above in setPreNextListener: the previous button restarts
   * playback and the next button does nothing.
   */
  private View.OnClickListener nextClickListener = new NoOpClickListener(this);
  
  /**
   * Must run after setContentView, because it looks up the holder views in that layout. It creates
   * the video view and controller in code, adds them to those holders and registers this activity
   * for the player callbacks.
   */
  private void setupPlayer() {
    // setup the video view holder and controller holder
    videoHolder = (RelativeLayout) findViewById(R.id.view_holder);
    controllerHolder = (LinearLayout) findViewById(R.id.controller_holder);
    
    // setup ak and sk
    BVideoView.setAKSK(AppConstants.clientId, AppConstants.cipherSeed);
    
    // video view settings
    videoView = new BVideoView(this);
    mediaController = new BMediaController(this);
    videoHolder.addView(this.videoView);
    controllerHolder.addView(this.mediaController);
    
    // handlers
    videoView.setOnPreparedListener(this);
    videoView.setOnCompletionListener(this);
    videoView.setOnErrorListener(this);
    videoView.setOnInfoListener(this);  
    mediaController.setPreNextListener(preClickListener, nextClickListener);
    videoView.setMediaController(mediaController);
    
    // decode mode is fixed, the hardware flag is not consulted
    videoView.setDecodeMode(0);
  }
  
  /**
   * Int constants for playerState; the private constructor ignores its arguments, and no instance
   * is created here.
   */
  static final class PlayerState {
    public static final int PLAYER_IDLE = 1;
    public static final int PLAYER_PREPARING = 2;
    public static final int PLAYER_PREPARED = 3;
    
    private PlayerState(final String name, final int ordinal) { }
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    // Acquired again in onResume.
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
    
    // Only a prepared player's position is saved and stopped. When idle or preparing, nothing is
    // stopped and resumePosition keeps its value.
    if (playerState == PlayerState.PLAYER_PREPARED) {
      resumePosition = this.videoView.getCurrentPosition();
      this.videoView.stopPlayback();
    } 
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // The isHeld check stops repeated resumes from stacking acquisitions on the reference-counted
    // lock.
    if (wakeLock != null && !wakeLock.isHeld()) {
      wakeLock.acquire();
    }
    // MSG_START starts playback on the handler thread; PlayRestartClickListener sends the same
    // code.
    handler.sendEmptyMessage(MSG_START);
  }
  
  @Override
  protected void onStop() {
    super.onStop();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // quit drops any MSG_START still queued and ends the handler thread's loop.
    handlerThread.quit();
  }

  /* BVideoView callbacks */
  @Override
  public boolean onInfo(int what, int extra) {
    // Returning false leaves info events unhandled by this activity.
    return false;
  }

  @Override
  public void onPlayingBufferCache(int percent) { }

  @Override
  public boolean onError(int what, int extra) {
    // Returns true so the error counts as handled. Resetting to idle and notifying wakes a handler
    // thread that is blocked in MSG_START.
    synchronized(lock) {
      playerState = PlayerState.PLAYER_IDLE;
      lock.notify();
    }
    return true;
  }

  @Override
  public void onCompletion() {
    // Same wake-up as onError, so a start request waiting behind a finished video can go ahead.
    synchronized(lock) {
      playerState = PlayerState.PLAYER_IDLE;
      lock.notify();
    }
  }

  @Override
  public void onPrepared() {
    // Set without the lock and without notify, so a MSG_START waiting for idle is woken only by
    // completion or error.
    playerState = PlayerState.PLAYER_PREPARED;
  }
  
  /**
   * Runs on the background thread's looper, so the wait in MSG_START blocks that thread and not
   * the UI.
   */
  final class PlaybackHandler extends Handler {
    public PlaybackHandler(Looper looper) {
      super(looper);
    }
    
    public final void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_START: {
          // if not idle, wait for it; checked under the lock, so a callback cannot notify between
          // the check and the wait
          synchronized(lock) {
            if (playerState != PlayerState.PLAYER_IDLE) {
              try {
                  lock.wait();
              } catch (InterruptedException e) {
                  // An interrupt ends the wait and falls through to start playback anyway.
                  e.printStackTrace();
              }
            }
          }
          
          // play
          videoView.setVideoPath(videoSource);
          // The seek follows setVideoPath so the saved position applies to the new source;
          // resetting it to 0 stops later starts from seeking again.
          if (resumePosition > 0) {
            videoView.seekTo(resumePosition);
            resumePosition = 0;
          }
          videoView.showCacheInfo(true);
          videoView.start();
          // Marked preparing after start; onPrepared later moves it to prepared, and onPause needs
          // that state before it saves a position.
          playerState = PlayerState.PLAYER_PREPARING;
          break;
        }

        default:
           return;
        }
      }
  }
}
