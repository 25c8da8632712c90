/*
 * Live character counter for the description field of the upload form: after each edit it shows
 * the length against 300 and turns red once the limit is passed.
 */
package com.tortatix.myscreen.ui.file;

import android.text.Editable;
import android.text.TextWatcher;

final class NameLengthWatcher implements TextWatcher {
	final FileUpdateConfigActivity activity;

	NameLengthWatcher(FileUpdateConfigActivity f) {
		activity = f;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = s.toString().length();
		activity.infoCountText.setText(length + "/300");
		// Exactly 300 stays black, and 301 shows "301/300" in red; longer text is neither cut nor
		// blocked here.
		if (length > 300) {
			activity.infoCountText.setTextColor(activity.getResources().getColor(android.R.color.holo_red_light));
		} else {
			activity.infoCountText.setTextColor(activity.getResources().getColor(android.R.color.black));
		}
	}
}
