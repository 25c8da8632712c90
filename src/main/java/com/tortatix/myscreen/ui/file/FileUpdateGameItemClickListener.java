package com.tortatix.myscreen.ui.file;

import android.view.View;
import android.widget.AdapterView;

final class FileUpdateGameItemClickListener implements AdapterView.OnItemClickListener {
  FileUpdateGameItemClickListener(final FileUpdateGameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes gameNames directly, so the adapter must list them in the same order.
    this.activity.finishWithGame(this.activity.gameNames.get(position));
  }
  
  final FileUpdateGameActivity activity;
}
