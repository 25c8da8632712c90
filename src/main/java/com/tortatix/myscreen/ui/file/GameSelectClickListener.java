/*
 * Opens the game list screen from the upload form, started for a result so the picked game comes
 * back to the form's activity.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Intent;
import android.view.View;

/**
 * The result returns to the config activity with REQUEST_CODE_GAME.
 */
final class GameSelectClickListener implements View.OnClickListener {
	final FileUpdateConfigActivity activity;

	GameSelectClickListener(FileUpdateConfigActivity f) {
		activity = f;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, FileUpdateGameActivity.class),
				FileUpdateConfigActivity.REQUEST_CODE_GAME);
	}
}
