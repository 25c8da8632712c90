/*
 * Keeps the adapter's selectedFiles in step with one row's checkbox and reports the new selection
 * size to the listener, if one is set, after every toggle.
 */
package com.tortatix.myscreen.ui.file;

import android.widget.CompoundButton;

import com.tortatix.myscreen.util.FileInfo;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final FileInfo info;
	final FileAdapter adapter;

	CheckChangeListener(FileAdapter adapter, FileInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// A Set ignores a second add of the same item, so the reported count cannot grow past
			// the number of distinct items.
			adapter.selectedFiles.add(info);
		} else {
			adapter.selectedFiles.remove(info);
		}
		if (adapter.listener != null) {
			adapter.listener.onSelectedCountChanged(adapter.selectedFiles.size());
		}
	}

}
