/*
 * Screen for dubbing a recorded video: it plays the file from the path extra and, once playback
 * ends, stops the recorder and merges the file at audioPath into a new mp4. Playback is driven
 * from a background HandlerThread, where MSG_START waits on lock until the player is idle before
 * starting the video view, and the player callbacks set it back to idle and notify. On completion,
 * MSG_END stops the recorder and, if dubbing is set, starts DubbingTask on the UI thread; the task
 * merges in the background and finishes the activity on success. A wake lock keeps the screen on
 * from onResume to onPause.
 */
package com.tortatix.myscreen.ui.edit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvetro.ui.ToastManager;
import com.baidu.cyberplayer.core.BVideoView;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.recorder.ScreenRecorder;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.AppConstants;
import com.tortatix.myscreen.util.FileUtil;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

import java.io.File;
import java.io.IOException;

public class DubbingActivity extends BaseActivity
				implements BVideoView.OnCompletionListener, BVideoView.OnErrorListener, BVideoView.OnInfoListener,
				BVideoView.OnPlayingBufferCacheListener, BVideoView.OnPreparedListener {
	/**
	 * Holds only the int constants stored in playerState, with PREPARING numbered between IDLE and
	 * PREPARED.
	 */
	private static final class PlayerState {
		public static final int PLAYER_IDLE = 1;
		public static final int PLAYER_PREPARED = 3;
		public static final int PLAYER_PREPARING = 2;

		private PlayerState(String s, int i) {
		}
	}

	/**
	 * onPreExecute shows a progress dialog, doInBackground runs dubVideo, and onPostExecute
	 * dismisses the dialog and reports the result.
	 */
	final class DubbingTask extends AsyncTask<Integer, Integer, Boolean> {	
		private ProgressDialog progressDialog;

		/**
		 * Same steps as onPostExecute: on success the activity finishes, and on failure the
		 * add-voice button gets its start image back before the error toast.
		 */
		private void showResult(Boolean result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			dubbing = false;
			if (result)
			{
				ToastManager.getInstance(DubbingActivity.this).makeToast("配音完毕！", false);
				finish();
			} else
			{
				try
				{
					addVoiceButton.setImageResource(R.drawable.start_record_audio);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				ToastManager.getInstance(DubbingActivity.this).makeToast("视频生成出错了！", false);
			}
		}
		
		public DubbingTask() {
			super();
		}

		@Override
		protected final void onPostExecute(Boolean result) {
			
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// Cleared for both outcomes, so a later MSG_END does not start a second merge.
			dubbing = false;
			if (result)
			{
				ToastManager.getInstance(DubbingActivity.this).makeToast("配音完毕！", false);
				finish();
			} else
			{
				// The button update is guarded so that an exception there still lets the error
				// toast show.
				try
				{
					addVoiceButton.setImageResource(R.drawable.start_record_audio);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				ToastManager.getInstance(DubbingActivity.this).makeToast("视频生成出错了！", false);
			}
		}

		/**
		 * Merges only when both the audio and the video file exist, and returns true only when that
		 * merge succeeds. The output is named <base>_配.mp4, with a counter added when that name is
		 * taken.
		 */
		private Boolean dubVideo()
		{
			// Both paths are read from the activity when the task runs, on the worker thread.
			String videoPath = DubbingActivity.this.videoPath;
			String audioPath = DubbingActivity.this.audioPath;
			if (FileUtil.fileExists(audioPath) && FileUtil.fileExists(videoPath))
			{
				int i = 1;
				File file = new File(FileUtil.getRecorderDirectory() + "/" + FileUtil.getBaseName(new File(videoPath)) + "_配.mp4");
				// pick a file name that does not exist yet
				while(file.exists())
				{
					// For a base name clip, the candidates run clip_配.mp4, then clip_配(1).mp4,
					// clip_配(2).mp4 and so on, until one is free.
					file = new File(FileUtil.getRecorderDirectory() + "/" + FileUtil.getBaseName(new File(videoPath)) + "_配(" + i + ").mp4");
					i++;

				
				}	try
				{
					// The audio file is deleted only after the merge returns without an
					// IOException; on an IOException it stays and false is returned.
					VideoUtils.mergeAudioVideo(videoPath, audioPath, file.getAbsolutePath());
					FileUtil.deleteFile(DubbingActivity.this.audioPath);
					return true;
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
			return false;
		}

		@Override
		protected final void onPreExecute()
		{
			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// merge.
			progressDialog = new ProgressDialog(DubbingActivity.this);
			progressDialog.setMessage("正在生成视频...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected final Boolean doInBackground(Integer... params)
		{
			return dubVideo();
		}
	}


	/**
	 * Runs on handlerThread, so waiting on lock here does not block the UI thread. MSG_START
	 * starts playback; MSG_END stops recording and starts the merge when dubbing is set.
	 */
	final class PlaybackHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_START:
				// wait until the previous playback has stopped; checked under lock, where onCompletion
				// and onError set idle before they notify
				synchronized (lock) {
					if (playerState != PlayerState.PLAYER_IDLE) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Playback starts outside the lock; playerState becomes preparing only after start
				// returns, and onPrepared later moves it to prepared.
				videoView.setVideoPath(videoPath);
				videoView.showCacheInfo(true);
				videoView.start();
				playerState = PlayerState.PLAYER_PREPARING;
		        break;
			case MSG_END:
				// A null recorder is skipped, and the dubbing check still runs.
				if (recorder != null) {
					recorder.stopRecording();
				}
				if(dubbing){
					// The task is started on the UI thread, which shows and dismisses its dialog.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new DubbingTask().execute();
						}
					});
				}
	        	break;
	        default:
	        	break;
			}

		}

		public PlaybackHandler(Looper looper) {
			super(looper);
		}
	}

    

	/**
	 * Key of the video path extra; createIntent writes the same literal, and onCreate reads it.
	 */
	public static final String EXTRA_PATH = "path";
	/**
	 * MSG_START and MSG_END go to PlaybackHandler; MSG_UPDATE goes to uiHandler.
	 */
	static final int MSG_END = 1;
	static final int MSG_START = 0;
	static final int MSG_UPDATE = 1;
	private static final String TAG = "DubbingActivity";
	public Context context;
	private HandlerThread handlerThread;
	@LayoutBinding(layoutResId = R.id.image_add_voice)
	ImageView addVoiceButton;
	String audioPath;
	@LayoutBinding(layoutResId = R.id.controlbar)
	private LinearLayout controlBar;
	private boolean controlsVisible;
	@LayoutBinding(layoutResId = R.id.time_current)
	TextView currentTimeText;
	/**
	 * Read by MSG_END to decide whether to merge; DubbingTask clears it when it finishes.
	 */
	boolean dubbing;
	private boolean hardwareDecode;
	/**
	 * Guards the idle handoff between the player callbacks and the handler thread waiting in
	 * MSG_START.
	 */
	private final Object lock = new Object();
	@LayoutBinding(layoutResId = R.id.media_progress)
	SeekBar mediaProgress;
	private long lastTouchTime;
	
	private final String tagName = TAG;
	PlaybackHandler playbackHandler;
	/**
	 * Holds one of the PlayerState constants; onPause stops playback only when it equals
	 * PLAYER_PREPARED.
	 */
	private int playerState;
	private PowerManager.WakeLock wakeLock;

	/**
	 * onPrepared sends MSG_UPDATE to it, and onCompletion and onError remove any pending ones.
	 */
	Handler uiHandler = new UiHandler(this);
	ScreenRecorder recorder;
	@LayoutBinding(layoutResId = R.id.video_view)
	BVideoView videoView;
	String videoPath;
	@LayoutBinding(layoutResId = R.id.time_total)
	TextView totalTimeText;

	public DubbingActivity(){
		videoPath = null;
		dubbing = false;
		playerState = PlayerState.PLAYER_IDLE;
		wakeLock = null;
		hardwareDecode = false;
		controlsVisible = true;
	}
	
	/**
	 * Only the path extra is set here, so the isHW extra read in onCreate falls back to false.
	 */
	public static Intent createIntent(Context context, String path) {
		Intent intent = new Intent(context, DubbingActivity.class);
		intent.putExtra("path", path);
		return intent;
	}
	


	private void initPlayer() {
		addVoiceButton.setOnClickListener(new RecordClickListener(this));
		ProgressSeekListener progressSeekListener = new ProgressSeekListener(
				this);
		mediaProgress.setOnSeekBarChangeListener(progressSeekListener);
	
		BVideoView
				.setAKSK(AppConstants.clientId, AppConstants.cipherSeed);
		this.videoView = ((BVideoView) findViewById(R.id.video_view));
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		this.videoView.setDecodeMode(this.hardwareDecode ? 0 : 1);
		
	}
	
	private void initListeners() {
		addVoiceButton.setOnClickListener(new RecordClickListener(this));
		final ProgressSeekListener progressSeekListener = new ProgressSeekListener(
				this);
		mediaProgress.setOnSeekBarChangeListener(progressSeekListener);
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after BaseActivity.onCreate has added the activity_dubbing layout to rootView,
		// which is passed here.
		ViewInjector.injectViews(this,rootView);
		context = this;
		setTitle("配音");
		setRightIcon(R.drawable.icon_close);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setOnClickListener(new DubbingBackClickListener(this));
		videoPath = getIntent().getStringExtra("path");
		// FULL_WAKE_LOCK keeps the screen fully lit while held, and ON_AFTER_RELEASE keeps it on a
		// little longer after release; onResume acquires it and onPause releases it.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, tagName);
		// The boolean from this extra picks the decode mode set on the video view below.
		hardwareDecode = getIntent().getBooleanExtra("isHW", false);
		
		addVoiceButton.setOnClickListener(new RecordClickListener(this));
		final ProgressSeekListener progressSeekListener = new ProgressSeekListener(
				this);
		mediaProgress.setOnSeekBarChangeListener(progressSeekListener);
		
		BVideoView
				.setAKSK(AppConstants.clientId, AppConstants.cipherSeed);
		this.videoView = ((BVideoView) findViewById(R.id.video_view));
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setOnInfoListener(this);
		this.videoView.setDecodeMode(this.hardwareDecode ? 0 : 1);
		
		// Background-priority thread whose looper runs PlaybackHandler, so its lock waits never
		// block the UI thread; onDestroy quits it.
		handlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		playbackHandler = new PlaybackHandler(handlerThread.getLooper());
		
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_dubbing;
	}
	
	
	/**
	 * Formats seconds as mm:ss, or hh:mm:ss from one hour up; e.g. 3725 gives 01:02:05 and 125
	 * gives 02:05.
	 */
	static void setTimeText(TextView text, int time) {
		int hour = time / 3600;
		int minute = (time % 3600) / 60;
		int seconds = time % 60;
		if (hour != 0) {
			text.setText(String.format("%02d:%02d:%02d", hour, minute, seconds));
		} else {
			text.setText(String.format("%02d:%02d", minute, seconds));
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Playback is stopped only if the player reached prepared, while the wake lock is released
		// whenever it is held.
		if (playerState == PlayerState.PLAYER_PREPARED)
			videoView.stopPlayback();
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (wakeLock != null && !wakeLock.isHeld())
			wakeLock.acquire();
	}

	/**
	 * A press counts as a tap when the up event comes less than 400 ms after down, e.g. 250 ms
	 * toggles the bar and 500 ms leaves it as is.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// a short tap toggles the control bar
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			lastTouchTime = System.currentTimeMillis();
		else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastTouchTime < 400L)
			setControlsVisible(!controlsVisible);
		// Returning true consumes the down event, which is needed to receive the matching up
		// event.
		return true;
	}

	/**
	 * INVISIBLE rather than GONE keeps the bar's space in the layout.
	 */
	private void setControlsVisible(boolean flag)
	{
		if (flag)
			controlBar.setVisibility(View.VISIBLE);
		else
			controlBar.setVisibility(View.INVISIBLE);
		controlsVisible = flag;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the looper so PlaybackHandler's thread ends; messages still queued are dropped.
		handlerThread.quit();
	}

	@Override
	public boolean onInfo(int what, int extra){
		return true;
	}

	@Override
	public void onPlayingBufferCache(int percent){
		
	}

	/**
	 * Wakes the waiting handler thread, returns to idle and cancels pending UI updates
	 * (MSG_UPDATE).
	 */
	@Override
	public boolean onError(int what, int extra){
		synchronized (lock)
		{
			playerState = PlayerState.PLAYER_IDLE;
			lock.notify();
		}
		uiHandler.removeMessages(MSG_UPDATE);
		// Returning true marks the error as handled; unlike onCompletion, no MSG_END is sent, so
		// no merge follows an error.
		return true;
	
	}

	/**
	 * Sets idle under lock before sending MSG_END, so a waiting MSG_START can proceed, and the
	 * end-of-playback work runs on the handler thread.
	 */
	@Override
	public void onCompletion(){
		synchronized (lock)
		{
			playerState = PlayerState.PLAYER_IDLE;
			lock.notify();
		}
		uiHandler.removeMessages(MSG_UPDATE);
	    playbackHandler.sendEmptyMessage(MSG_END);
	 
	}

	/**
	 * Marks the player prepared, which onPause checks before stopping playback, and starts UI
	 * updates through uiHandler.
	 */
	@Override
	public void onPrepared(){
		playerState = PlayerState.PLAYER_PREPARED;
		uiHandler.sendEmptyMessage(MSG_UPDATE);
	}
	
}
