/*
 * Loads the thumbnail for one adapter position. onPreExecute cancels any task stored in the
 * ImageView's tag and shows the launcher icon. doInBackground extracts the frame at that item's
 * presentation time from the activity's video. onPostExecute shows the bitmap.
 */
package com.tortatix.myscreen.ui.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tortatix.myscreen.R;

final class SelectThumbLoadTask extends AsyncTask<Void, Void, Bitmap> {

	final SelectThumbActivity.SelectThumbAdapter owner;
	final ImageView imageView;
	final int position;

	SelectThumbLoadTask(SelectThumbActivity.SelectThumbAdapter adapter, ImageView imageView,
				   int position) {
		this.owner = adapter;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return loadThumbnail();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showThumbnail(result);
	}

	@Override
	protected void onPreExecute() {
		// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so an older load cannot
		// later overwrite this recycled view.
		AsyncTask task = (AsyncTask) imageView.getTag();
		if (task != null) {
			task.cancel(true);
		}
		imageView.setImageResource(R.drawable.ic_launcher);
	}

	private Bitmap loadThumbnail() {
		return VideoUtils.extractThumbnail(
				owner.activity.path,
				owner.items.get(position).presentationTimeUs);
	}

	private void showThumbnail(Bitmap result) {
		// A null result leaves the placeholder icon in place.
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}
}
