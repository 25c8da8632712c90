/*
 * Loads one video frame off the main thread and shows it in the preview activity's thumbnail view.
 * doInBackground reads the activity's path and info.presentationTimeUs, and onPostExecute then
 * sets the result on thumbView.
 */
package com.tortatix.myscreen.ui.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class BigThumbLoadTask extends AsyncTask<Void, Void, Bitmap> {

	final SelectThumbShowBigActivity activity;

	BigThumbLoadTask(SelectThumbShowBigActivity a) {
		activity = a;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadBitmap();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showBitmap(result);
	}

	private Bitmap loadBitmap() {
		return VideoUtils.getFrameAtTime(activity.path, activity.info.presentationTimeUs);
	}

	private void showBitmap(Bitmap result) {
		super.onPostExecute(result);
		activity.thumbView.setImageBitmap(result);
	}
}
