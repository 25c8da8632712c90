package com.tortatix.myscreen.ui.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the playback clock on the handler's thread.
 */
final class UiHandler extends Handler {
    final DubbingActivity activity;

    UiHandler(DubbingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Refreshes the playback time and progress, then repeats every 200 ms.
            case DubbingActivity.MSG_UPDATE:
                int currentTime = activity.videoView.getCurrentPosition();
                int totalTime = activity.videoView.getDuration();
                // Both times are in seconds, as BVideoView reports them.
                DubbingActivity.setTimeText(activity.currentTimeText, currentTime);
                DubbingActivity.setTimeText(activity.totalTimeText, totalTime);
                // The max is reset on every tick, so it follows the duration once it is known.
                activity.mediaProgress.setMax(totalTime);
                activity.mediaProgress.setProgress(currentTime);
                // Reposts itself, so the loop runs until MSG_UPDATE is removed from uiHandler.
                activity.uiHandler.sendEmptyMessageDelayed(DubbingActivity.MSG_UPDATE, 200);
                break;
        }

    }
}
