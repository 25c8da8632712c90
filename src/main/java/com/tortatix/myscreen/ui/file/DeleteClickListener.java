/*
 * Delete button of the file explorer: opens a confirmation dialog whose two buttons reach the
 * activity through this listener's activity field.
 */
package com.tortatix.myscreen.ui.file;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	final FileExploreActivity activity;
	
	DeleteClickListener(FileExploreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// With zero files selected, no dialog opens.
		if (activity.selectedCount <= 0) {
			return;
		}
		AlertDialog.Builder selectFinished = new AlertDialog.Builder(v.getContext());
		selectFinished.setMessage("确认删除所选文件？").
		setPositiveButton("确定", new ConfirmDeleteListener(this)).
		setNegativeButton("取消", new CancelDeleteListener(this)).
		show();
	}
}
