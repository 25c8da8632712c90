/*
 * Touch handler that handles nothing itself: returning false leaves each touch event to the view's
 * normal handling.
 */
package com.tortatix.myscreen.ui.edit;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {
    final VideoViewActivity owner;

    VideoTouchListener(VideoViewActivity activity) {
        owner = activity;
    }

    public final boolean onTouch(View view, MotionEvent event){
        return false;
    }
}
