/*
 * Loads one frame image for the dubbing screen's thumbnail strip off the UI thread. onPreExecute
 * cancels the task stored in the view's tag and shows the launcher icon as a placeholder.
 * doInBackground extracts the frame of the activity's video at the item's presentationTimeUs.
 * onPostExecute sets the image only when a bitmap came back, so a failed load keeps the
 * placeholder.
 */
package com.tortatix.myscreen.ui.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tortatix.myscreen.R;

final class ThumbLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final VideoViewActivity.VideoThumbAdapter adapter;
    final ImageView imageView;
    final int position;

    ThumbLoadTask(VideoViewActivity.VideoThumbAdapter adapter, ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    protected final Bitmap doInBackground(Void... params) {
        return VideoUtils.extractThumbnail(adapter.activity.videoPath, adapter.thumbs.get
                (position).presentationTimeUs);
    }
    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected final void onPreExecute() {
        // executeOnExecutor calls onPreExecute before it returns, so the adapter has not yet
        // stored this task in the tag and the task read here is the previous one.
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) imageView.getTag();
        if(task!= null){
            task.cancel(true);
        }
        imageView.setImageResource(R.drawable.ic_launcher);
    }

    private Bitmap loadThumb(){
        return VideoUtils.extractThumbnail(adapter.activity.videoPath, adapter.thumbs.get
                (position).presentationTimeUs);
    }

    private void showBitmap(Bitmap bitmap) {
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }
    }
}
