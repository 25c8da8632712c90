/*
 * Tap on a whole row: the same toggle as the expand button, so one tap opens the row's options
 * panel, a second tap closes it, and opening another row closes the first.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final int position;
	
	ItemClickListener(FileAdapter a, int p) {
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
		// The call also happens on collapse, because the check depends only on the position, not
		// on the new state.
		if (adapter.files.size() - 1 == position) {
			if (adapter.listener != null) {
				adapter.listener.onItemExpanded(position);
			}
		}
	}
}
