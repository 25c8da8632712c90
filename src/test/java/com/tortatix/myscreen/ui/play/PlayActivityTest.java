/*
 * Checks that the video player keeps its position and its wake lock across a pause and resume.
 * ShadowMediaPlayer is given a 10-second clip for the path sent as the "path" extra, so no real
 * file is opened. Player work runs on the activity handler's looper, so each step that starts
 * playback idles that looper and then the main one before checking state. Time moves only through
 * idleFor on the main looper.
 */
package com.tortatix.myscreen.ui.play;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /** Lets the player thread set the path and start before the main looper prepares it. */
    static void idleBoth(PlayActivity activity) {
        shadowOf(activity.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepsThePositionOverAPause() {
        String path = "/sdcard/myrecorder/clip.mp4";
        // MediaInfo(10_000, 0) gives the clip a duration of 10,000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("path", path)).setup();
        PlayActivity activity = controller.get();
        // Playback starts only after both loopers have run.
        idleBoth(activity);
        assertTrue(activity.videoView.isPlaying());
        // The position read after four seconds of main-looper time is the value that resume must
        // restore.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(4, activity.videoView.getCurrentPosition());

        // Playback holds a wake lock, read here as the latest one created.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Pausing must stop playback and release the lock.
        controller.pause();
        assertFalse(activity.videoView.isPlaying());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        // resume needs the same two-looper idle as the first start before it plays again.
        idleBoth(activity);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        assertTrue(activity.videoView.isPlaying());
        // The position equals the one from before the pause, so the pause kept it and the resume
        // did not restart the clip.
        assertEquals(4, activity.videoView.getCurrentPosition());
    }
}
