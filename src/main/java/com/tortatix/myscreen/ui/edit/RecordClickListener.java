package com.tortatix.myscreen.ui.edit;

import android.view.View;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.recorder.ScreenRecorder;
import com.tortatix.myscreen.util.AppConstants;

final class RecordClickListener implements View.OnClickListener {

	final DubbingActivity activity;

	RecordClickListener(DubbingActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity.context, AppConstants.dubbingType);
		// Acts as a toggle: while dubbing it stops playback and recording (the completion that
		// stopPlayback reports runs the DubbingTask), otherwise it starts playback and recording.
		if (activity.dubbing) {

			activity.videoView.stopPlayback();
			activity.addVoiceButton.setImageResource(R.drawable.start_record_audio);
			if (activity.recorder != null) {
				activity.recorder.stopRecording();
			}
		} else {
			activity.playbackHandler.sendEmptyMessage(DubbingActivity.MSG_START);
			activity.addVoiceButton.setImageResource(R.drawable.stop_record_audio);
			// String.replace swaps every ".mp4" in the path, not only the extension.
			activity.audioPath = activity.videoPath.replace(".mp4", ".amr");
			activity.recorder = ScreenRecorder.getInstance();
			activity.recorder.startRecording(activity.audioPath);
			activity.dubbing = true;

		}
	}
}
