/*
 * Tapping a row's icon plays the file in whatever app handles video/mp4; taps on folders do
 * nothing.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tortatix.myscreen.util.FileInfo;

import java.io.File;

final class OpenVideoClickListener implements View.OnClickListener {
	final FileAdapter adapter;
	final int position;
	
	OpenVideoClickListener(FileAdapter a, int p) {
		adapter = a;
		position = p;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.files.get(position).isDirectory) {
			try {
				FileInfo item = adapter.files.get(position);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("oneshot", 0);
				intent.putExtra("configchange", 0);
				// A file URI is built from the path, and the type is fixed to video/mp4 whatever
				// the file's extension is.
				Uri uri = Uri.fromFile(new File(item.path));
				intent.setDataAndType(uri, "video/mp4");
				v.getContext().startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
