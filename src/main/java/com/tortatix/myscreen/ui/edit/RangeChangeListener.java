package com.tortatix.myscreen.ui.edit;

import android.view.View;

import com.edmodo.rangebar.RangeBar;

/**
 * Turns range bar moves into seeks in the video.
 */
final class RangeChangeListener implements RangeBar.OnRangeBarChangeListener {
    final VideoPreparedListener owner;

    RangeChangeListener(VideoPreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
            int rightThumbIndex) {
        if (owner.activity.videoView.isPlaying()) {
            owner.activity.videoView.start();
        }
        // Any range change leaves playback paused, with the play button shown.
        owner.activity.videoView.pause();
        owner.activity.playButton.setVisibility(View.VISIBLE);
        // Seek to whichever thumb has moved.
        if (owner.activity.endProgress != rightThumbIndex) {
            owner.activity.endProgress = rightThumbIndex;
        } else {
            rightThumbIndex = leftThumbIndex;
        }
        if (owner.activity.startProgress != leftThumbIndex) {
            owner.activity.startProgress = leftThumbIndex;
        } else {
            leftThumbIndex = rightThumbIndex;
        }
        // After the checks above, leftThumbIndex holds the moved thumb's index. If neither thumb
        // moved, it keeps the left one.
        // The index is a percent, so a 60000 ms video at index 25 seeks to 15000 ms. Multiplying
        // before dividing keeps precision.
        owner.activity.videoView.seekTo(((owner.activity.videoView
                .getDuration()) * leftThumbIndex) / 100);
    }
}
