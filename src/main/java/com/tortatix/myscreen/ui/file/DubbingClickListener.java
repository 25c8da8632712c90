/*
 * Dubbing button in an expanded row: opens the dubbing screen for the row's file path, then
 * collapses the row so its options panel is closed when the user comes back.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

import com.tortatix.myscreen.ui.edit.DubbingActivity;
import com.tortatix.myscreen.util.FileInfo;

final class DubbingClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final FileInfo info;
	
	DubbingClickListener(FileAdapter a, FileInfo f) {
		adapter = a;
		info = f;
	}

	@Override
	public void onClick(View v) {
		v.getContext().startActivity(
				DubbingActivity.createIntent(v.getContext(), info.path));
		adapter.collapse();
	}
}
