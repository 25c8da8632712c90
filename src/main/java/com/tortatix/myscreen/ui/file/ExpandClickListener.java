/*
 * Expand button of a row: toggles which row shows its options panel, keeping at most one row open,
 * and tells the listener when the last row was tapped.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final int position;
	
	ExpandClickListener(FileAdapter a, int p) {
		adapter = a;
		position = p;
	}

	@Override
	public void onClick(View v) {
		if (adapter.expandedPosition == position) {
			adapter.expandedPosition = -1;
		} else {
			adapter.expandedPosition = position;
		}

		adapter.notifyDataSetChanged();
		// Only the last position is reported; with 4 files only position 3 triggers
		// onItemExpanded, on opening and on closing alike.
		if (adapter.files.size() - 1 == position) {
			if (adapter.listener != null) {
				adapter.listener.onItemExpanded(position);
			}
		}
	}
}
