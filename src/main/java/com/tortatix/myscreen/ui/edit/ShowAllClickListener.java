/*
 * Replaces the sampled thumbnail list with every keyframe in videoInfos, refreshes the adapter and
 * hides the show-more view.
 */
package com.tortatix.myscreen.ui.edit;

import android.view.View;

final class ShowAllClickListener implements View.OnClickListener {

	final SelectThumbActivity activity;

	ShowAllClickListener(SelectThumbActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.thumbs.clear();
		activity.thumbs.addAll(activity.videoInfos);
		activity.adapter.notifyDataSetChanged();
		activity.showMoreView.setVisibility(View.GONE);
	}
}
