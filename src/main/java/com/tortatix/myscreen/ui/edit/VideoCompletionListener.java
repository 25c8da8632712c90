/*
 * When the video finishes playing, ends any voice recording through VideoViewActivity.stopRecord,
 * which restores the buttons and may start the merge.
 */
package com.tortatix.myscreen.ui.edit;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewActivity activity;

    VideoCompletionListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.stopRecord();
    }
}
