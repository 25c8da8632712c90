package com.tortatix.myscreen.ui.edit;

import android.media.MediaPlayer;
import android.view.View;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoCutActivity activity;

	PlayerPreparedListener(VideoCutActivity a) {
		activity = a;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.rangeBar.setEnabled(true);
		// Duration is in whole seconds, with one range-bar tick per second from 0 to the end; under
		// two seconds the bar is hidden.
		int duration = activity.videoView.getDuration() / 1000;
		if (duration < 2) {
			activity.rangeBar.setVisibility(View.GONE);
		} else {
			activity.rangeBar.setTickCount(duration + 1);
		}
		activity.rangeBar.setOnRangeBarChangeListener(
				new CutRangeChangeListener(this, duration));
		// Start followed by pause shows the first frame without playing.
		activity.videoView.start();
		activity.videoView.pause();
		activity.playButton.setVisibility(View.VISIBLE);
	}
}
