/*
 * Loads the key frames of owner.videoPath off the UI thread and shows them. doInBackground calls
 * VideoUtils.listKeyframes. onPostExecute runs back on the UI thread, wraps the list in the
 * activity's VideoThumbAdapter and sets it on the recycler view.
 */
package com.tortatix.myscreen.ui.edit;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class VideoListTask extends AsyncTask<Void, Void, List<VideoInfo>> {
    final VideoViewActivity owner;

    VideoListTask(VideoViewActivity activity) {
        super();
        owner = activity;
    }

    private List<VideoInfo> loadVideos(){
        // If listKeyframes throws, this empty list is returned, so the adapter is still installed,
        // just with no items.
        List<VideoInfo> list = new ArrayList<VideoInfo>();

        try {
            list = VideoUtils.listKeyframes(owner.videoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void showVideos(List<VideoInfo> list){
        // Runs on the UI thread. VideoThumbAdapter is inner, so it needs the owner instance.
        owner.recyclerView.setAdapter(owner.new VideoThumbAdapter(list));
    }

    protected final List<VideoInfo> doInBackground(Void... params) {
        return loadVideos();
    }

    protected final void onPostExecute(List<VideoInfo> list) {
        showVideos(list);
    }
}
