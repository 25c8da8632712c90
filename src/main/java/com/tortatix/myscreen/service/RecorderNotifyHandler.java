/*
 * Once-a-second notification ticker for RecorderService. Message 0, sent once when recording
 * starts, updates the notification text, posts EventBusHelper and then EventPayload. Message 1
 * does the same without EventBusHelper. Both schedule message 1 again after 1000 ms, until
 * RecorderService removes it.
 */
package com.tortatix.myscreen.service;

import android.os.Handler;
import android.os.Message;

import com.tortatix.myscreen.eventbus.EventBusHelper;
import com.tortatix.myscreen.eventbus.EventPayload;
import com.tortatix.myscreen.window.RecorderHudController;

import de.greenrobot.event.EventBus;

final class RecorderNotifyHandler extends Handler {
	final RecorderService service;

	RecorderNotifyHandler(RecorderService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			String elapsed = RecorderHudController.formatElapsed(this.service);
			StringBuilder builder = new StringBuilder(elapsed)
					.append(" 点击停止录制");
			this.service.showProgressNotification(builder.toString());

			EventBus.getDefault().post(new EventBusHelper());
			EventBus.getDefault().post(new EventPayload(elapsed));

			// Only message 1 is scheduled again, so EventBusHelper is posted once per recording
			// while EventPayload goes out every second.
			sendEmptyMessageDelayed(1, 1000);
		} else if (msg.what == 1) {
			String elapsed = RecorderHudController.formatElapsed(this.service);
			StringBuilder builder = new StringBuilder(elapsed)
					.append(" 点击停止录制");
			this.service.showProgressNotification(builder.toString());

			EventBus.getDefault().post(new EventPayload(elapsed));

			sendEmptyMessageDelayed(1, 1000);

		}

	}
}
