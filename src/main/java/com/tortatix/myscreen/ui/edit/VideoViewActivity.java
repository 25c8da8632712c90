/*
 * Dubbing screen: plays a video, shows a horizontal strip of its frames and records the user's
 * voice while the video plays, then merges that audio into a new video. record starts playback and
 * has ScreenRecorder write an .aac file next to the video. When playback ends,
 * VideoCompletionListener calls stopRecord, which stops the recorder and runs MergeAudioTask only
 * if recording is set. MergeAudioTask writes a -dubbing.mp4 copy and clears recording when done.
 * Thumbnails load one at a time through ThumbLoadTask on the shared executor, and the range bar
 * becomes usable only after the video is prepared.
 */
package com.tortatix.myscreen.ui.edit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.syvetro.ui.ToastManager;
import com.edmodo.rangebar.RangeBar;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.recorder.ScreenRecorder;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.DensityUtils;
import com.tortatix.myscreen.util.FileUtil;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 配音Activity.
 */
public class VideoViewActivity extends BaseActivity {
    @LayoutBinding(layoutResId = R.id.video)
    VideoView videoView;
    @LayoutBinding(layoutResId = R.id.recycler)

    RecyclerView recyclerView;
    @LayoutBinding(layoutResId = R.id.iv_play)
    View playButton;
    @LayoutBinding(layoutResId = R.id.range)
    RangeBar rangeBar;
    @LayoutBinding(layoutResId = R.id.image_add_voice)
    ImageView voiceButton;

    String videoPath;
    public static final String EXTRA_PATH = "path";

    /**
     * There is one worker thread, so thumbnail extractions run one after another. It is shut down
     * in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by record from the video path and read by MergeAudioTask as the audio input.
     */
    String audioPath;
    /**
     * Null until record runs, which is why stopRecord checks it before stopping.
     */
    ScreenRecorder recorder;
    /**
     * Last thumb indices seen by RangeChangeListener, which compares each new pair with these to
     * tell which thumb moved; 0 and 100 are the full range in percent.
     */
    int startProgress = 0;
    int endProgress = 100;
    /**
     * Set by record and cleared in MergeAudioTask.onPostExecute; stopRecord starts a merge only
     * while it is true.
     */
    boolean recording = false;

    private static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, VideoViewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectViews(this, rootView);

        videoPath = getIntent().getStringExtra(EXTRA_PATH);
        findViews();
        addContentView();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_view_video;
    }

    private void findViews() {
        bindBackButton();
    }

    private void addContentView() {
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath("file://" + videoPath);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .HORIZONTAL, false));
        new VideoListTask(this).execute();
        playButton.setOnClickListener(new PlayClickListener(this));
        voiceButton.setOnClickListener(new PlaybackToggleListener(this));

        // Disabled until VideoPreparedListener enables it and attaches RangeChangeListener, which
        // needs the prepared video's duration to seek.
        rangeBar.setEnabled(false);
        rangeBar.setTickHeight(0);
        // The 100 ticks match RangeChangeListener's reading of thumb indices as percent of the
        // duration.
        rangeBar.setTickCount(100);
        rangeBar.setOnTouchListener(new VideoTouchListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
    }

    private void bindBackButton() {
        setTitle("配音");
    }


    void record() {
        recording = true;
        playButton.setVisibility(View.GONE);
        voiceButton.setImageResource(R.drawable.stop_record_audio);
        videoView.start();
        // 录制为aac文件。
        audioPath = videoPath.replace(".mp4", ".aac");
        // The instance is kept in the field so stopRecord stops the same recorder that started
        // here.
        recorder = ScreenRecorder.getInstance();
        recorder.startRecording(audioPath);
    }

    /**
     * VideoCompletionListener calls this when playback ends, also when nothing was recorded. In
     * that case the recorder may be null and no merge starts.
     */
    void stopRecord() {
        playButton.setVisibility(View.VISIBLE);
        voiceButton.setImageResource(R.drawable.start_record_audio);
        if (recorder != null) {
            recorder.stopRecording();
        }
        if (recording) {
            new MergeAudioTask().execute();
        }
    }


    final class VideoThumbAdapter extends RecyclerView.Adapter {
        // Outer activity, read by ThumbLoadTask.
        final VideoViewActivity activity = VideoViewActivity.this;
        final List<VideoInfo> thumbs;
        public int firstIndex;
        public int lastIndex;

        public VideoThumbAdapter(List<VideoInfo> thumbs) {
            this.thumbs = thumbs;
            firstIndex = 0;
            // Taken once from the list's size at construction, so 30 frames give lastIndex 29;
            // this class never updates it later.
            lastIndex = thumbs.size() - 1;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The item view is the ImageView built in onCreateViewHolder, so no child lookup is
            // needed.
            ImageView imageView = (ImageView) holder.itemView;
            // A recycled view's tag still holds the task for its previous position. Cancelling
            // that task before queueing the new load keeps the old frame from being posted into
            // this cell.
            AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) imageView.getTag();
            if (task != null) {
                task.cancel(true);
            }
            task = new ThumbLoadTask(this, imageView, i).executeOnExecutor(executor);
            imageView.setTag(task);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            // Each cell is 50 dp high, converted to pixels, and as wide as its image.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(parent.getContext(), 50));
            imageView.setLayoutParams(params);
            return new VideoThumbViewHolder(this, imageView);
        }

        @Override
        public final int getItemCount() {
            return thumbs.size();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
        // shutdown lets thumbnail loads already queued finish but accepts no new ones.
        executor.shutdown();
    }

    /**
     * Shows a progress dialog, merges the recorded audio with the video in the background, then
     * reports the outcome with a toast.
     */
    private final class MergeAudioTask extends AsyncTask<Integer, Void, Boolean> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(VideoViewActivity.this);
            progressDialog.setMessage("正在生成视频...");
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            String video = videoPath;
            String audio = audioPath;
            // Only a merge that completes returns true. A missing input skips the merge and
            // returns false.
            if(FileUtil.fileExists(audio) && FileUtil.fileExists(video)){
                // The output sits beside the source, so /sdcard/clip.mp4 gives
                // /sdcard/clip-dubbing.mp4.
                File dest = new File(video.replace(".mp4", "") + "-dubbing.mp4");
                try {
                    String mergedFile = dest.getAbsolutePath();
                    VideoUtils.mergeAudioVideo(video, audio, mergedFile);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Cleared whether or not the merge succeeded, so a later stopRecord starts no merge
            // unless record runs again.
            recording = false;
            if(aBoolean){
                ToastManager.getInstance(VideoViewActivity.this).makeToast("生成完毕，请进入我的视频查看", false);
            }else{
                ToastManager.getInstance(VideoViewActivity.this).makeToast("视频生成出错了！",
                        false);
            }

        }
    }
}
