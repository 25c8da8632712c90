/*
 * Carries one upload's progress and outcome to FileUpdateProcessActivity: progress goes to its
 * percentage text and pie view, success opens the success screen, and failure shows the library's
 * message in a toast.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Intent;

import com.syvetro.ui.ToastManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class UploadCallback extends RequestCallBack<String> {
	final FileUpdateProcessActivity activity;

	UploadCallback(FileUpdateProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		activity.startActivity(new Intent(activity, FileUploadSuccessActivity.class));
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		ToastManager.getInstance(activity.getApplicationContext()).makeToast(msg, false, false);
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
		// Multiplying before dividing keeps the percent whole: 2500000 of 10000000 bytes gives
		// 250000000 / 10000000 = 25, shown as "25%".
		long percent = current * 100 / total;
		activity.statusText.setText(percent + "%");
		activity.progressView.setProgress((int) percent);
	}
}
