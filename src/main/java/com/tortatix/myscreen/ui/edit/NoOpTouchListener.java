/*
 * A touch listener that returns false for every event, so the touch is never consumed and passes
 * on.
 */
package com.tortatix.myscreen.ui.edit;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {

	final VideoCutActivity activity;

	NoOpTouchListener(VideoCutActivity a) {
		activity = a;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
