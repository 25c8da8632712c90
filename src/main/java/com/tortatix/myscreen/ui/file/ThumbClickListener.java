package com.tortatix.myscreen.ui.file;

import android.view.View;

import com.tortatix.myscreen.ui.edit.SelectThumbActivity;
import com.tortatix.myscreen.util.FileInfo;

/**
 * Passes the stored frame time (0 if none). The result returns to the activity with request code
 * REQUEST_CODE_SELECT.
 */
final class ThumbClickListener implements View.OnClickListener {
	
	final FileAdapter adapter;
	final FileInfo info;
	ThumbClickListener(FileAdapter a, FileInfo f) {
		adapter = a;
		info = f;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.startActivityForResult(
				SelectThumbActivity.createIntent(v.getContext(), info.path, adapter.prefs.getLong(info.path, 0L)),
				SelectThumbActivity.REQUEST_CODE_SELECT);
		adapter.collapse();
	}
}
