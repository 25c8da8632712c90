/*
 * Switches the file explorer in and out of select mode. One activity flag drives the button icon,
 * the adapter's checkboxes and the options bar, so all three flip together on each click.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;
import android.widget.ImageView;

import com.tortatix.myscreen.R;

final class EditModeClickListener implements View.OnClickListener {
	final FileExploreActivity activity;
	final ImageView imageView;
	EditModeClickListener(FileExploreActivity a, ImageView i) {
		activity = a;
		imageView = i;
	}

	@Override
	public void onClick(View v) {
		// Here allSelected is the select-mode flag: true shows the finish icon, the row checkboxes
		// and the options bar.
		activity.allSelected = !activity.allSelected;
		imageView.setImageResource(activity.allSelected ? R.drawable.icon_finish : R.drawable.icon_delete);
		activity.adapter.setSelectMode(activity.allSelected);
		activity.optionsLayout.setVisibility(activity.allSelected ? View.VISIBLE : View.GONE);
	}
}
