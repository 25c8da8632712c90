/*
 * Negative button of the delete confirmation dialog: it only closes the dialog, so no file is
 * deleted and the current selection stays as it was.
 */
package com.tortatix.myscreen.ui.file;

import android.content.DialogInterface;

final class CancelDeleteListener implements
		DialogInterface.OnClickListener {
	final DeleteClickListener parent;

	CancelDeleteListener(DeleteClickListener d) {
		parent = d;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
