/*
 * Confirms the frame shown in the preview activity. It logs an analytics event, returns info and
 * path as extras with RESULT_OK, and then finishes the activity.
 */
package com.tortatix.myscreen.ui.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tortatix.myscreen.util.AppConstants;

final class ConfirmClickListener implements View.OnClickListener {

	final SelectThumbShowBigActivity activity;

	ConfirmClickListener(SelectThumbShowBigActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(activity.context, AppConstants.coverType);
		final Intent intent = new Intent();
		intent.putExtra("info", activity.info);
		intent.putExtra("path", activity.path);
		// The result has to be set before finish so the caller receives these extras.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
