/*
 * Cut button in an expanded row: opens the video cut screen for the row's file path, then
 * collapses the row so its options panel is closed when the user comes back.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

import com.tortatix.myscreen.ui.edit.VideoCutActivity;
import com.tortatix.myscreen.util.FileInfo;

final class CutClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final FileInfo info;
	
	CutClickListener(FileAdapter a, FileInfo f) {
		adapter = a;
		info = f;
	}

	@Override
	public void onClick(View v) {
		v.getContext().startActivity(
			VideoCutActivity.createIntent(v.getContext(), info.path));
		adapter.collapse();
	}
}
