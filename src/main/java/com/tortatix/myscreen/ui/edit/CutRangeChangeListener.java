/*
 * Handles range-bar pin moves on the trim screen. Each move pauses the video, shows the play
 * button, seeks to the pin that moved and records whether the range differs from the full video.
 */
package com.tortatix.myscreen.ui.edit;

import android.view.View;

import com.edmodo.rangebar.RangeBar;

final class CutRangeChangeListener implements RangeBar.OnRangeBarChangeListener {

	final PlayerPreparedListener owner;
	final int duration;

	CutRangeChangeListener(PlayerPreparedListener owner, int duration) {
		this.owner = owner;
		this.duration = duration;
	}

	@Override
	public void onIndexChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {
		if (owner.activity.videoView.isPlaying()) {
			owner.activity.videoView.start();
		}
		owner.activity.videoView.pause();
		owner.activity.playButton.setVisibility(View.VISIBLE);
		int newPosition;
		// The right pin wins if it moved, a moved left pin overrides it, and if neither moved the
		// left pin is used.
		if (owner.activity.endProgress != rightPinIndex) {
			owner.activity.endProgress = rightPinIndex;
			newPosition = rightPinIndex;
			owner.activity.rightTimeView.setPadding
					(owner.activity.rangeBar.getWidth(),
							0, 0, 0);
		} else {
			newPosition = leftPinIndex;
		}
		if (owner.activity.startProgress != leftPinIndex) {
			owner.activity.startProgress = leftPinIndex;
			newPosition = leftPinIndex;
		}
		// Indices are whole seconds, so index 7 seeks to 7000 ms.
		owner.activity.videoView.seekTo(newPosition * 1000);

		// For duration 30, pins 0 and 30 leave modified false, while 0 and 29 set it true.
		if (leftPinIndex > 0 || rightPinIndex < duration) {
			owner.activity.modified = true;
		} else {
			owner.activity.modified = false;
		}
	}
}
