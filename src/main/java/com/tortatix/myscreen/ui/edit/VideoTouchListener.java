package com.tortatix.myscreen.ui.edit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning false leaves each touch unconsumed, so the view still handles it.
 */
final class VideoTouchListener implements View.OnTouchListener {
    final VideoViewActivity owner;

    VideoTouchListener(VideoViewActivity videoviewactivity) {
        owner = videoviewactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent){
        return false;
    }
}
