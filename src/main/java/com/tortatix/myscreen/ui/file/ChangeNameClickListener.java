/*
 * Rename button in an expanded row: opens the rename dialog for that row's item and position, then
 * collapses the row so its options panel is closed behind the dialog.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

import com.tortatix.myscreen.util.FileInfo;

final class ChangeNameClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final int position;
	final FileInfo info;
	
	ChangeNameClickListener(FileAdapter a,
			int p, FileInfo info) {
		adapter = a;
		position = p;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.showRenameDialog(position, info);
		adapter.collapse();
	}

}
