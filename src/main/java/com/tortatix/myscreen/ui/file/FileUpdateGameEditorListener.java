/*
 * Handles the keyboard's Done action on a text field. A non-empty entry goes to finishWithGame, is
 * added to the activity's history set, and the set is saved under the "game" preference key.
 */
package com.tortatix.myscreen.ui.file;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class FileUpdateGameEditorListener implements TextView.OnEditorActionListener {
  FileUpdateGameEditorListener(final FileUpdateGameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    boolean eventHandled = false;
    
    String value = view.getText().toString();
    // Any other action, or Done on an empty field, returns false, so the default editor handling
    // still runs.
    if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(value)) {
      this.activity.finishWithGame(value);
      
      // the history games
      this.activity.historyGames.add(value);
      // The whole history set is rewritten under one key each time, and apply writes it in the
      // background.
      this.activity.prefs.getPreferences()
        .edit()
        .putStringSet("game", this.activity.historyGames)
        .apply();
      
      eventHandled = true;
    }
    return eventHandled;
  }
  
  final FileUpdateGameActivity activity;
}
