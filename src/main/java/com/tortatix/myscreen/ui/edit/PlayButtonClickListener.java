/*
 * Starts the cut screen's video on click and hides the clicked view, which is the play button.
 */
package com.tortatix.myscreen.ui.edit;

import android.view.View;

final class PlayButtonClickListener implements View.OnClickListener {

	final VideoCutActivity activity;

	PlayButtonClickListener(VideoCutActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.videoView.start();
		v.setVisibility(View.GONE);
	}
}
