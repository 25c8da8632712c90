package com.tortatix.myscreen.ui.edit;

import android.view.View;

/**
 * If owner.recording is set, stops the video and the recording. Otherwise it starts both.
 */
final class PlaybackToggleListener implements View.OnClickListener {

    final VideoViewActivity owner;

    PlaybackToggleListener(VideoViewActivity activity) {
        owner = activity;
    }

    public final void onClick(View view){
        if (owner.recording) {
            owner.videoView.stopPlayback();
            owner.stopRecord();
        } else {
            owner.record();
        }
    }
}
