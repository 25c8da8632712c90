package com.syvetro.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastManager {
	private static ToastManager	instance;

	private Context					mContext;
	private Toast						mToast;

	/**
	 * Keeps the application context of the latest call, so a passed Activity is not retained.
	 */
	public static synchronized ToastManager getInstance(Context context) {
		if (instance == null) {
			instance = new ToastManager();
		}
		instance.mContext = context.getApplicationContext();
		return instance;
	}

	/**
	 * @param longDuration
	 *           Toast.LENGTH_LONG when true, else Toast.LENGTH_SHORT.
	 */
	public void makeToast(String text, boolean longDuration) {
		makeToast(text, longDuration, false);
	}

	/**
	 * @param replace
	 *           when true, the toast this manager showed last is cancelled first.
	 */
	public void makeToast(String text, boolean longDuration, boolean replace) {
		if (replace && mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(mContext, text,
				longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		mToast.show();
	}
}
