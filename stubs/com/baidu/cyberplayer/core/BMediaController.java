/*
 * Lays out previous, play and next buttons in a row; play toggles the attached BVideoView and
 * swaps its icon, and the others only run the listeners from setPreNextListener.
 */
package com.baidu.cyberplayer.core;

// Stand-in for the Baidu cyberplayer's BMediaController (not served by any registry), written
// from its caller (ui/play/PlayActivity): a row of previous, play/pause and next buttons for a
// BVideoView.

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class BMediaController extends LinearLayout {

    private final ImageButton preButton;
    private final ImageButton playButton;
    private final ImageButton nextButton;
    private BVideoView player;

    public BMediaController(Context context) {
        super(context);
        preButton = addButton(android.R.drawable.ic_media_previous);
        playButton = addButton(android.R.drawable.ic_media_play);
        nextButton = addButton(android.R.drawable.ic_media_next);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                updatePausePlay();
            }
        });
    }

    private ImageButton addButton(int imageRes) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(imageRes);
        addView(button);
        return button;
    }

    public void setMediaPlayer(BVideoView player) {
        this.player = player;
    }

    public void setPreNextListener(View.OnClickListener preListener, View.OnClickListener nextListener) {
        preButton.setOnClickListener(preListener);
        nextButton.setOnClickListener(nextListener);
    }

    /**
     * Shows pause while the video plays, play otherwise.
     */
    void updatePausePlay() {
        playButton.setImageResource(player != null && player.isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
