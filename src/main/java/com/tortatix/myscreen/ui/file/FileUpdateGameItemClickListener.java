package com.tortatix.myscreen.ui.file;

import android.view.View;
import android.widget.AdapterView;

final class FileUpdateGameItemClickListener implements AdapterView.OnItemClickListener {
  FileUpdateGameItemClickListener(final FileUpdateGameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position indexes games directly, so the adapter must list games in the same order.
    this.activity.finishWithGame(this.activity.games.get(position));
  }
  
  final FileUpdateGameActivity activity;
}
