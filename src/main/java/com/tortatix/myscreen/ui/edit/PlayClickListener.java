package com.tortatix.myscreen.ui.edit;

import android.view.View;

/**
 * Starts the owner's video and hides the play button that was tapped.
 */
final class PlayClickListener implements android.view.View.OnClickListener {
    final VideoViewActivity owner;

    PlayClickListener(VideoViewActivity videoviewactivity) {
        owner = videoviewactivity;
    }

    public final void onClick(View view){
        owner.videoView.start();
        view.setVisibility(View.GONE);
    }
}
