/*
 * Plays one video and lets the user mark a cut range on a RangeBar; triggerTrim runs VideoCutTask
 * on that range. The right title-bar button gets TrimClickListener. The video path comes from the
 * intent, and the player is given a path only when it is non-empty. The range bar is styled,
 * starts disabled and gets PlayerPreparedListener attached to the player for when the video is
 * ready. Playback follows the activity lifecycle: it is paused on pause, resumed on resume and
 * stopped on destroy.
 */
package com.tortatix.myscreen.ui.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.edmodo.rangebar.RangeBar;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.AppConstants;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

/**
 * 裁剪视频Activity.
 */
public class VideoCutActivity extends BaseActivity {
    @LayoutBinding(layoutResId = R.id.video)
    VideoView videoView;

    @LayoutBinding(layoutResId = R.id.range)
    RangeBar rangeBar;

    @LayoutBinding(layoutResId = R.id.tv_left_time)
    TextView leftTimeView;

    @LayoutBinding(layoutResId = R.id.tv_right_time)
    TextView rightTimeView;

    @LayoutBinding(layoutResId = R.id.iv_play)
    View playButton;

    String path;
    public static final String EXTRA_PATH = "path";
    /**
     * Last known thumb indices, starting at the full range 0 to 100.
     */
    int startProgress = 0;
    int endProgress = 100;
    /**
     * When true, pressing back shows a save prompt instead of leaving.
     */
    boolean modified;

    public Context context;

    public static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, VideoCutActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectViews(this, rootView);
        context = this;
        path = getIntent().getStringExtra(EXTRA_PATH);
        findViews();
        addContentView();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_cut_video;
    }

    private void findViews() {
        setTitle("编辑");
        setRightIcon(R.drawable.icon_finish);
        ImageView rightButton = getRightButton();
        rightButton.setOnClickListener(new TrimClickListener(this));
        rightButton.setVisibility(View.VISIBLE);
    }

    private void addContentView() {
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoPath("file://" + path);
        }
        playButton.setOnClickListener(new PlayButtonClickListener(this));


        // The range bar starts disabled, and with a tick height of 0 no tick marks are drawn.
        rangeBar.setEnabled(false);
        rangeBar.setTickHeight(0);
        rangeBar.setThumbImageNormal(R.drawable.ic_edit_left);
        rangeBar.setThumbImagePressed(R.drawable.ic_edit_left);
        rangeBar.setBarColor(getResources().getColor(R.color.color_gray_d8));
        rangeBar.setBarWeight(13);
        rangeBar.setConnectingLineColor(getResources().getColor(R.color.color_green));
        rangeBar.setConnectingLineWeight(13);
        rangeBar.setOnTouchListener(new NoOpTouchListener(this));

        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
    }

    /**
     * Both thumb indices are treated as seconds and turned into microseconds, so left 3 and right
     * 12 give 3000000 and 12000000. The long literal keeps the product in long arithmetic, so a
     * large int index cannot overflow. An analytics event is logged before the task starts.
     */
    void triggerTrim() {
        com.umeng.analytics.MobclickAgent.onEvent(context, AppConstants.cutType);
        new VideoCutTask(this).execute(new Long[]{rangeBar.getLeftIndex() * 1000000L, rangeBar
                .getRightIndex
                        () *
                1000000L});
    }


    @Override
    public void onBackPressed() {
        if (modified) {
            new AlertDialog.Builder(this).setMessage("确定不保存已更改的内容？").setPositiveButton
                    ("保存", new RetryDialogListener(this)).setNegativeButton("不保存", new
                    ExitDialogListener(this)).show();
            // The flag is cleared as the dialog opens, so a second back press, for example after
            // dismissing the dialog, leaves without asking again.
            modified = false;
        } else {
            super.onBackPressed();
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
    }
}
