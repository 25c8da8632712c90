/*
 * Click listener that calls cancel(true) on the activity's uploadHandler when one is set; with no
 * handler set, the click does nothing.
 */
package com.tortatix.myscreen.ui.file;

import android.view.View;

final class FileUpdateCancelClickListener implements View.OnClickListener {
  FileUpdateCancelClickListener(final FileUpdateProcessActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    if (this.activity.uploadHandler != null) {
      this.activity.uploadHandler.cancel(true);
    }
  }
  
  final FileUpdateProcessActivity activity;
}
