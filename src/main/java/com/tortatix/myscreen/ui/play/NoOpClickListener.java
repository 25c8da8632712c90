/*
 * Click listener whose onClick does nothing; PlayActivity gives it to the media controller as the
 * next-button handler.
 */
package com.tortatix.myscreen.ui.play;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
  NoOpClickListener(final PlayActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) { }
  
  final PlayActivity activity;
}
