/*
 * Shows the progress of one video upload. onCreate reads the file path from its intent and posts
 * the file with a bucket field as a multipart POST. UploadCallback then sets the percentage text
 * and the pie progress view, opens the success screen on success, or shows a toast on failure. The
 * handler returned by the send call is kept so onDestroy can cancel the request. createIntent
 * builds the starting intent with path, name, game, tag and info extras.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

import java.io.File;

public class FileUpdateProcessActivity extends BaseActivity {

	/**
	 * The extra keys must match between createIntent and the reads in this class.
	 */
	private static final String EXTRA_INFO = "info";
	private static final String EXTRA_TAG = "tag";
	private static final String EXTRA_GAME = "game";
	private static final String EXTRA_NAME = "name";
	private static final String EXTRA_PATH = "path";
	@LayoutBinding(layoutResId = R.id.pg_upload_process)
	UploadProgressView progressView;
	@LayoutBinding(layoutResId = R.id.tv_upload_process)
	TextView statusText;
	@LayoutBinding(layoutResId = R.id.tv_upload_cancel)
	View cancelView;

	/**
	 * Set only by addContentView.
	 */
	private AsyncTask<Void, Integer, String> uploadTask;
	/**
	 * Kept so the request can be cancelled in onDestroy.
	 */
	HttpHandler uploadHandler;

	public static Intent createIntent(Context context, String path, String name, String game, String tag, String info) {
		Intent intent = new Intent(context, FileUpdateProcessActivity.class);
		intent.putExtra(EXTRA_PATH, path);
		intent.putExtra(EXTRA_NAME, name);
		intent.putExtra(EXTRA_GAME, game);
		intent.putExtra(EXTRA_TAG, tag);
		intent.putExtra(EXTRA_INFO, info);
		return intent;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_file_upload_process;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.injectViews(this, rootView);
		setTitleRes(R.string.upload);
		cancelView.setOnClickListener(new FileUpdateCancelClickListener(this));

        // If the path extra is missing, new File(null) throws a NullPointerException and onCreate
        // fails.
        String path = getIntent().getStringExtra(EXTRA_PATH);
        UploadCallback callback = new UploadCallback(this);
        RequestParams params = new RequestParams();
        // The bucket name goes as a plain form field beside the file part.
        params.addBodyParameter("bucket", UploadRequests.BUCKET_UPLOAD_VIDEO);
        params.addBodyParameter("object", new File(path));
        // send returns at once with a handle; the callback's methods run later as the upload goes
        // on and ends.
        uploadHandler = new HttpUtils()
                .send(HttpRequest.HttpMethod.POST, UploadRequests.BOS_UPLOAD_URL, params, callback);
	}

	@Override
	protected void onDestroy() {
		// The callback writes to this screen, so the upload ends with it.
		if (uploadHandler != null) {
			uploadHandler.cancel(true);
		}
		// Cancelling first keeps later callbacks away from a screen that is being torn down.
		super.onDestroy();
	}

	private void findViews() {
		String path = getIntent().getStringExtra(EXTRA_PATH);
		UploadCallback callback = new UploadCallback(this);
		RequestParams params = new RequestParams();
		params.addBodyParameter("bucket", UploadRequests.BUCKET_UPLOAD_VIDEO);
		params.addBodyParameter("object", new File(path));
		uploadHandler = new HttpUtils()
				.send(HttpRequest.HttpMethod.POST, UploadRequests.BOS_UPLOAD_URL, params, callback);
	}

    @Deprecated
	private void addContentView() {
		// UploadTask passes its progress values to progressView and opens the success screen only
		// when its result is non-empty.
		uploadTask = new UploadTask(this);
		uploadTask.execute();
	}

    private void bindBackButton() {
        // Fills the LayoutBinding fields before the title is set.
        ViewInjector.injectViews(this, rootView);
        setTitleRes(R.string.upload);
    }

}
