/*
 * Form where the user enters a video's name, game, tags and description before uploading. Tapping
 * the game field opens a picker whose answer returns under REQUEST_CODE_GAME and replaces the
 * field's text. The description field gets a length watcher and the upload button a submit
 * listener, both built with this activity.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

public class FileUpdateConfigActivity extends BaseActivity {

	/**
	 * Request codes set this screen's results apart in onActivityResult; only REQUEST_CODE_GAME is
	 * handled here.
	 */
	static final int REQUEST_CODE_UPLOAD = 10002;
	static final int REQUEST_CODE_GAME = 10001;
	private static final String EXTRA_PATH = "path";
	@LayoutBinding(layoutResId = R.id.et_video_name)
	EditText nameInput;
	@LayoutBinding(layoutResId = R.id.et_video_game)
	TextView gameText;
	@LayoutBinding(layoutResId = R.id.et_video_tag)
	EditText tagInput;
	@LayoutBinding(layoutResId = R.id.et_video_info)
	EditText infoInput;
	@LayoutBinding(layoutResId = R.id.tv_video_info_count)
	TextView infoCountText;
	@LayoutBinding(layoutResId = R.id.tv_upload)
	View uploadButton;

	/**
	 * The video path goes under EXTRA_PATH, the key this screen uses for it.
	 */
	private static Intent createIntent(Context context, String path) {
		Intent intent = new Intent(context, FileUpdateConfigActivity.class);
		intent.putExtra(EXTRA_PATH, path);
		return intent;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_file_upload_config;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the listeners below, which are attached to the injected views.
		ViewInjector.injectViews(this, rootView);
		setTitleRes(R.string.upload);
		gameText.setOnClickListener(new GameSelectClickListener(this));
		infoInput.addTextChangedListener(new NameLengthWatcher(this));
		uploadButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick fails the RESULT_OK test, so the game field keeps its text.
		if(requestCode == REQUEST_CODE_GAME && resultCode == RESULT_OK) {
			// Reads the name under FileUpdateGameActivity.EXTRA_GAME, the key that finishWithGame
			// writes.
			String game = data.getStringExtra(FileUpdateGameActivity.EXTRA_GAME);
			gameText.setText(game);
		}
	}
}
