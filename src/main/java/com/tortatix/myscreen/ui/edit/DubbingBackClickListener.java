package com.tortatix.myscreen.ui.edit;

import android.view.View;

import com.tortatix.myscreen.R;

final class DubbingBackClickListener implements View.OnClickListener {

	final DubbingActivity activity;

	DubbingBackClickListener(DubbingActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// Stops playback and recording and resets the button before closing, so the recorder is
		// not left running. dubbing is cleared first, so the completion that stopPlayback reports
		// starts no merge.
		if (activity.dubbing) {
			activity.dubbing = false;
			activity.videoView.stopPlayback();
			activity.addVoiceButton.setImageResource(R.drawable.start_record_audio);
			if (activity.recorder != null) {
				activity.recorder.stopRecording();
			}
		}
		activity.finish();
	}
}
