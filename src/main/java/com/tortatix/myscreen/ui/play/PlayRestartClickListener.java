/*
 * Restart handler for the controller's previous button. It stops a player that is not idle,
 * removes any queued MSG_START, and sends a fresh one, so only the new start request stays queued.
 */
package com.tortatix.myscreen.ui.play;

import android.view.View;

final class PlayRestartClickListener implements View.OnClickListener {
  PlayRestartClickListener(final PlayActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view) {
    if (this.activity.playerState != PlayActivity.PlayerState.PLAYER_IDLE) {
      this.activity.videoView.stopPlayback();
    }
    if (this.activity.handler.hasMessages(PlayActivity.MSG_START)) {
      this.activity.handler.removeMessages(PlayActivity.MSG_START);
    }
    this.activity.handler.sendEmptyMessage(PlayActivity.MSG_START);
  }
  
  final PlayActivity activity;
}
