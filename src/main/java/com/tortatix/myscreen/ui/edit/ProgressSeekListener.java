package com.tortatix.myscreen.ui.edit;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final DubbingActivity activity;

	ProgressSeekListener(DubbingActivity a) {
		activity = a;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Updates the time label on every change, user drags included.
		DubbingActivity.setTimeText(activity.currentTimeText, progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Drops pending MSG_UPDATE while the user drags; it is sent again on release after the
		// seek.
		activity.uiHandler.removeMessages(DubbingActivity.MSG_UPDATE);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		final int progress = seekBar.getProgress();
		activity.videoView.seekTo(progress);
		activity.uiHandler.sendEmptyMessage(DubbingActivity.MSG_UPDATE);
	}
}
