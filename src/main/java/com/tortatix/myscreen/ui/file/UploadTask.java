/*
 * Background task that passes progress values to FileUpdateProcessActivity's pie view and opens
 * the success screen when its result is non-empty.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

final class UploadTask extends AsyncTask<Void, Integer, String> {
	final FileUpdateProcessActivity activity;

	UploadTask(FileUpdateProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(Void... params) {
		// TextUtils.isEmpty counts this empty string as empty, so onPostExecute skips the success
		// screen.
		return "";
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		if(!TextUtils.isEmpty(result)) {
			activity.startActivity(new Intent(activity, FileUploadSuccessActivity.class));
		}
	}

	@Override
	protected final void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Only the first value is used, as a percentage.
		activity.progressView.setProgress(values[0]);
	}
}
