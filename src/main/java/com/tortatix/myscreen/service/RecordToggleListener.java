/*
 * Click handler for the floating button that flips the shared recording flag. It swaps the button
 * image to match and broadcasts a startRecord or stopRecord action through the monitor's context.
 * Because isRecording is static, every FloatMonitoringForTheApp shares a single toggle state.
 */
package com.tortatix.myscreen.service;

import android.content.Intent;
import android.view.View;

import com.tortatix.myscreen.R;

/**
 * 浮动按钮的点击事件，用来切换开始录屏和结束录屏
 */
final class RecordToggleListener implements View.OnClickListener {
	final FloatMonitoringForTheApp monitor;

	RecordToggleListener(FloatMonitoringForTheApp monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onClick(View v) {
		// The flag changes before the broadcast, so the next click does the opposite even if no
		// receiver acts on this one.
		if (FloatMonitoringForTheApp.isRecording) { // 正在录屏
			FloatMonitoringForTheApp.isRecording = false;
			monitor.floatImage.setImageResource(R.drawable.float_normal);
			Intent stopRecordIntent = new Intent();
			// The intent carries only an action, so any receiver registered for these strings gets
			// it; they match the action names RecorderService handles.
			stopRecordIntent.setAction(ACTION_STOP_RECORD);
			monitor.context.sendBroadcast(stopRecordIntent);
		} else {
			FloatMonitoringForTheApp.isRecording = true;
			monitor.floatImage.setImageResource(R.drawable.float_press);
			Intent startRecordIntent = new Intent();
			startRecordIntent.setAction(ACTION_START_RECORD);
			monitor.context.sendBroadcast(startRecordIntent);

		}
	}

	  // 开始录屏
    private static final String ACTION_START_RECORD = "startRecord";
    //结束录屏
	private static final String ACTION_STOP_RECORD = "stopRecord";
}
