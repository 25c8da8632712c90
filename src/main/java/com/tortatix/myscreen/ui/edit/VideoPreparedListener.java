/*
 * Once the video is ready, enables the range bar and attaches RangeChangeListener. It then starts
 * the player and pauses it at once, so the player sits paused with the play button shown.
 */
package com.tortatix.myscreen.ui.edit;

import android.media.MediaPlayer;
import android.view.View;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewActivity activity;

    VideoPreparedListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        activity.rangeBar.setEnabled(true);
        activity.rangeBar.setOnRangeBarChangeListener(new RangeChangeListener(this));
        activity.videoView.start();
        activity.videoView.pause();
        activity.playButton.setVisibility(View.VISIBLE);
    }
}
