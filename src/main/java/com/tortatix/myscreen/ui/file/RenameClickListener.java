/*
 * Submit button of the rename dialog. It checks the typed name through the adapter, renames the
 * file on disk with its extension kept, then updates the row and closes the dialog. Each rejected
 * name shows a toast and leaves the dialog open for another try.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tortatix.myscreen.util.AppConstants;
import com.tortatix.myscreen.util.FileInfo;

import java.io.File;

final class RenameClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final EditText nameInput;
	final FileInfo info;
	final int position;

	RenameClickListener(FileAdapter a, EditText f,
			FileInfo ff, int p) {
		adapter = a;
		nameInput = f;
		info = ff;
		position = p;
	}

	@Override
	public void onClick(View v) {
		// An analytics event is logged on every press, before validation, so rejected attempts are
		// counted too.
		com.umeng.analytics.MobclickAgent.onEvent(adapter.activity, AppConstants.changeNameType);
		final String changedName = nameInput.getText().toString();
		final int validate = adapter.validateName(changedName);
		if (validate == 0) {
			final File file = new File(info.path);
			// The new path keeps the parent folder and the extension; with parent /a, name trip
			// and extension mp4 it becomes /a/trip.mp4.
			final String path = new File(file.getParentFile(), changedName + "." + info.extension).getPath();
			// When the rename on disk fails, the row and the dialog stay unchanged, so the user
			// can retry.
			if (!file.renameTo(new File(path))) {
				Toast.makeText(adapter.activity, "重命名失败:(", Toast.LENGTH_SHORT).show();
				return;
			}
			// The list entry changes only after the disk rename succeeded, which keeps the row and
			// the file in agreement.
			adapter.updateItem(position, path, changedName);
			adapter.renameDialog.dismiss();
			Toast.makeText(adapter.activity, "重命名成功:)", Toast.LENGTH_SHORT).show();
		} else if (validate == 1) {
			Toast.makeText(adapter.activity, "命名不能为空:(", Toast.LENGTH_SHORT).show();
		} else if (validate == 2) {
			Toast.makeText(adapter.activity, "命名含有非法字符(. / or \\)", Toast.LENGTH_SHORT).show();
		} else if (validate == 3) {
			Toast.makeText(adapter.activity, "已经有相同名字的视频了:(", Toast.LENGTH_SHORT).show();
		}
	}

}
