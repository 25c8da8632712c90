/*
 * Click handler that starts the owner's video view playing and hides the clicked view, so the
 * button disappears once playback begins.
 */
package com.tortatix.myscreen.ui.edit;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final VideoViewActivity owner;

    PlayClickListener(VideoViewActivity activity) {
        owner = activity;
    }

    public final void onClick(View view){
        owner.videoView.start();
        view.setVisibility(View.GONE);
    }
}
