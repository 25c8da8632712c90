/*
 * Select-all button: toggles between every file selected and none through the adapter, which also
 * refreshes the checkboxes and reports the count.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

final class SelectAllClickListener implements View.OnClickListener {
	final FileExploreActivity activity;
	
	SelectAllClickListener(FileExploreActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.toggleSelectAll();
	}
}
