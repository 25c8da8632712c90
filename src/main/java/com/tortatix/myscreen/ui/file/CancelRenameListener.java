/*
 * Cancel button of the rename dialog: dismisses the dialog the adapter last opened in
 * showRenameDialog and leaves the file's name unchanged.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

final class CancelRenameListener implements View.OnClickListener {
	final FileAdapter adapter;

	CancelRenameListener(FileAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		adapter.renameDialog.dismiss();
	}

}
