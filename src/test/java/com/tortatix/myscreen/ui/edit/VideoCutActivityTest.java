/*
 * Tests VideoCutActivity, which trims a recorded video to the range picked on its range bar. setUp
 * writes a four-byte source and registers a video and an audio track for it, and open() starts the
 * screen with the intent the file list uses and fakes a prepared 10 s video. One case trims
 * through the check button and reads the new file back; the other checks that moving the thumbs
 * seeks the player, that Back asks before leaving only when the range differs from the whole
 * video, and that a taken output name moves the trim to the next free one.
 */
package com.tortatix.myscreen.ui.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;

import com.tortatix.myscreen.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OffsetExtractorShadow.class)
public class VideoCutActivityTest {
    /**
     * When every sample is kept, the output is VIDEO followed by AUDIO.
     */
    static final byte[] VIDEO = {1, 2, 3, 4};
    static final byte[] AUDIO = {5, 6};
    String path;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTasks run where they are started; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File source = new File(FileUtil.getRecorderDirectory(), "clip.mp4");
        Files.write(source.toPath(), VIDEO);
        path = source.getPath();
        // The recorder's file: a video and an audio track, whose samples the extractor gives at 0 s.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createVideoFormat("video/avc", 720, 1280), VIDEO);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), AUDIO);
    }

    /** Opens the screen the way "my videos" does, with a prepared 10 s video. */
    VideoCutActivity open() {
        VideoCutActivity activity = Robolectric.buildActivity(VideoCutActivity.class,
                VideoCutActivity.createIntent(RuntimeEnvironment.getApplication(), path)).setup().get();
        ShadowVideoView video = shadowOf(activity.videoView);
        // The player receives the source as a file URI.
        assertEquals("file://" + path, video.getVideoPath());
        // The shadow never prepares by itself, so the duration is set and onPrepared called by
        // hand; the range bar's ticks are built from that duration.
        video.setDuration(10_000);
        video.getOnPreparedListener().onPrepared(null);
        return activity;
    }

    File output(String name) {
        return new File(FileUtil.getRecorderDirectory(), name);
    }

    @Test
    public void checkButtonTrimsTheRangeBesideTheSource() throws Exception {
        VideoCutActivity activity = open();
        // Thumbs at ticks 0 and 6 cover 0 to 6 s; every sample sits at 0 s, so both tracks are
        // kept whole.
        activity.rangeBar.setThumbIndices(0, 6);

        activity.getRightButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // _改 goes before the extension of the source's name.
        byte[] kept = Files.readAllBytes(output("clip_改.mp4").toPath());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, kept);
    }

    @Test
    public void thumbsSeekBySecondsAndBackAsksOnlyWhenTheRangeChanged() throws Exception {
        VideoCutActivity activity = open();
        // One tick a second from 0 to 10 s, the whole video chosen.
        assertEquals(10, activity.rangeBar.getRightIndex());
        activity.rangeBar.setThumbIndices(3, 10);
        // The left thumb seeks to its own tick, 3 giving 3000 ms; moving the right thumb seeks to
        // its tick instead, 7 giving 7000 ms.
        assertEquals(3000, activity.videoView.getCurrentPosition());
        activity.rangeBar.setThumbIndices(3, 7);
        assertEquals(7000, activity.videoView.getCurrentPosition());
        // Returning to the full 0 to 10 range counts as unchanged, so Back finishes at once with
        // no dialog.
        activity.rangeBar.setThumbIndices(0, 10);
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());

        // Changed range, "_改.mp4" taken: Back asks, and saving trims into "_改(1).mp4".
        Files.write(output("clip_改.mp4").toPath(), new byte[]{9});
        activity = open();
        activity.rangeBar.setThumbIndices(2, 10);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定不保存已更改的内容？", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // The extractor gives every sample at 0 s, before the chosen start: none is kept.
        assertEquals(0, output("clip_改(1).mp4").length());
        // The file that already held the name keeps its single byte.
        assertEquals(1, output("clip_改.mp4").length());
    }
}
