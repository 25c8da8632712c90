package com.tortatix.myscreen.ui.file;

import android.content.Intent;
import android.view.View;

/**
 * The result returns to the config activity with request code 10001.
 */
final class GameSelectClickListener implements View.OnClickListener {
	final FileUpdateConfigActivity activity;

	GameSelectClickListener(FileUpdateConfigActivity f) {
		activity = f;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, FileUpdateGameActivity.class), 10001);
	}
}
