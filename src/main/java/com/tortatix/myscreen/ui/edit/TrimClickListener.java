/*
 * Starts the trim only while the range bar is enabled, so clicks before the player has prepared do
 * nothing.
 */
package com.tortatix.myscreen.ui.edit;

import android.view.View;

final class TrimClickListener implements View.OnClickListener {

	final VideoCutActivity activity;

	TrimClickListener(VideoCutActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.rangeBar.isEnabled()) {
			activity.triggerTrim();
		}
	}
}
