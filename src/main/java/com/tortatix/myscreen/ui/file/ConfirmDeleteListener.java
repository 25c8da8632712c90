/*
 * Positive button of the delete dialog: deletes the selected files, reloads the current folder,
 * then closes the dialog.
 */
package com.tortatix.myscreen.ui.file;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements
		DialogInterface.OnClickListener {
	final DeleteClickListener parent;

	ConfirmDeleteListener(DeleteClickListener d) {
		parent = d;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.adapter.deleteSelected();
		// deleteSelected leaves the adapter's list untouched, so this reload is what drops the
		// deleted rows.
		parent.activity.loadFiles(parent.activity.currentPath);
		dialog.dismiss();
	}
}
