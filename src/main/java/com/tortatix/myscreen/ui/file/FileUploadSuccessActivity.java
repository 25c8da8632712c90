/*
 * Last screen of an upload, showing the success layout under the upload title.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.common.BaseActivity;

public class FileUploadSuccessActivity extends BaseActivity {

	/**
	 * Builds a plain intent with no extras; UploadCallback creates the same kind of intent itself.
	 */
	private static Intent createIntent(Context context) {
		return new Intent(context, FileUploadSuccessActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.upload);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.file_upload_success_layout;
	}

	private void findViews() {
		setTitleRes(R.string.upload);
	}
}
