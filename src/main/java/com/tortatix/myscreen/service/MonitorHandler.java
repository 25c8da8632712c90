/*
 * One polling tick for FloatingService. It parses the selected package list from preferences as
 * JSON and compares it with the foreground package. If that package is in the list, it shows the
 * HUD, but only when the window setting is on and no HUD panel is already visible. Otherwise it
 * hides everything. Whatever happened, it schedules the next tick 500 ms later.
 */
package com.tortatix.myscreen.service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.window.RecorderHudController;

import java.util.List;

final class MonitorHandler extends Handler {
	final FloatingService service;

	MonitorHandler(FloatingService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		Gson gson = new Gson();

		String packageJSON = SharedPreferencesUtil.getSelectedPackageInfo();

		// Gson returns null for null or empty JSON, in which case the show/hide step is skipped
		// but the tick is still rescheduled.
		List<String> packageList = gson.fromJson(packageJSON,
				new StringListTypeToken(this).getType());

		if (packageList != null) {
			ActivityManager mActivityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);

			// From Lollipop on, the reflection-based process lookup is used; older versions read
			// the top running task.
			String topPackageName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? FloatingService.getForegroundAppPackage(mActivityManager)
					: FloatingService.getTopPackageName(mActivityManager);

			if (packageList.contains(topPackageName)) {
				if (service.floatWindow != null) {
					// The three isShowing checks stop a HUD that is already visible from being
					// shown again on every 500 ms tick.
					if (SharedPreferencesUtil.isWindowOpen()
							&& !RecorderHudController.isDetailShowing()&& !RecorderHudController.isHudShowing()&& !RecorderHudController.isSleepShowing()) {
						service.floatWindow.showHud();

					}
				}
			} else {
				if (service.floatWindow != null) {
					service.floatWindow.hideAll();
				}
			}

		}

		// Re-posting message 1 is what keeps the loop alive; it only ends when FloatingService
		// removes message 1.
		Message msg2 = service.handler.obtainMessage(1);
		service.handler.sendMessageDelayed(msg2, 500);

	}

}
