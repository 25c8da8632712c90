/*
 * Click listener that only finishes the owning FileUpdateGameActivity and sets no result of its
 * own.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

final class FileUpdateFinishListener implements View.OnClickListener {
  FileUpdateFinishListener(final FileUpdateGameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }
  
  final FileUpdateGameActivity activity;
}
