package com.tortatix.myscreen.ui.file;

import android.text.TextUtils;
import android.view.View;

import com.syvetro.ui.ToastManager;

/**
 * Name and path are required; game, tag and info may be empty. Name, game and tag are trimmed,
 * info is kept as typed. The result returns with REQUEST_CODE_UPLOAD.
 */
final class SubmitClickListener implements View.OnClickListener {
	final FileUpdateConfigActivity activity;

	SubmitClickListener(FileUpdateConfigActivity f) {
		activity = f;
	}

	@Override
	public void onClick(View v) {
		String name = activity.nameInput.getText().toString().trim();
		String game = activity.gameText.getText().toString().trim();
		String keyword = activity.tagInput.getText().toString().trim();
		String info = activity.infoInput.getText().toString();
		String path = activity.getIntent().getStringExtra("path");
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(path)) {
			ToastManager.getInstance(activity.getApplicationContext()).makeToast("name不全", false, false);
			return;
		}

		activity.startActivityForResult(
			FileUpdateProcessActivity.createIntent(
				activity, path, name, game, keyword, info),
			FileUpdateConfigActivity.REQUEST_CODE_UPLOAD);
	}
}
