/*
 * Lists the video's keyframes in the background and fills the grid with an evenly spaced sample of
 * at most 20 of them. The full list stays in videoInfos so ShowAllClickListener can show it later.
 */
package com.tortatix.myscreen.ui.edit;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class VideoLoadTask extends AsyncTask<Void, Void, List<VideoInfo>> {

	final SelectThumbActivity activity;

	VideoLoadTask(SelectThumbActivity a) {
		activity = a;
	}

	@Override
	protected List<VideoInfo> doInBackground(Void... params) {
		return loadVideos();
	}

	@Override
	protected void onPostExecute(List<VideoInfo> result) {
		applyVideos(result);
	}

	private List<VideoInfo> loadVideos() {
		List<VideoInfo> infos;
		try {
			infos = VideoUtils.listKeyframes(activity.path);
		} catch (IOException e) {
			// On an IOException an empty list is returned, so the grid is simply cleared.
			e.printStackTrace();
			infos = new ArrayList<VideoInfo>();
		}
		return infos;
	}

	private void applyVideos(List<VideoInfo> result) {
		super.onPostExecute(result);
		activity.videoInfos = result;
		if (activity.videoInfos != null) {
			activity.thumbs.clear();
			// skip is the sampling stride. For example, 105 keyframes give skip 5, so the loop
			// takes indices 0, 5, …, 95 (20 items) and shows the show-more view; 20 or fewer
			// keyframes are all taken.
			int skip = 1;
			if (activity.videoInfos.size() > 20) {
				skip = activity.videoInfos.size() / 20;
				activity.showMoreView.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < 20 * skip && i < activity.videoInfos.size(); i += skip) {
				activity.thumbs.add(activity.videoInfos.get(i));
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
