/*
 * Drives DubbingActivity with a fake 3 s video and a fake voice recording, both registered with
 * the media player and extractor shadows. The record button is tapped once to start and again to
 * stop, and the merged file beside the source must hold the video bytes followed by the voice
 * bytes. The activity plays on its own handler looper, so the steps idle that looper and then the
 * main looper in turn. Other cases cover a voice file the extractor cannot read, playback reaching
 * its end, the close button and the time label format.
 */
package com.tortatix.myscreen.ui.edit;

import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * OffsetExtractorShadow stands in for the extractor, so samples land at the read offset and a path
 * with no track throws IOException as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OffsetExtractorShadow.class)
public class DubbingActivityTest {
    /**
     * The merged output is expected to be these bytes followed by VOICE, which lets it be checked
     * byte for byte.
     */
    static final byte[] VIDEO = {1, 2, 3};
    static final byte[] VOICE = {7, 8};
    /**
     * Set in setUp; a test may point it at another video before calling startDubbing.
     */
    String path;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask work runs at once on the calling thread, so the merge completes inside the
        // looper idles instead of on a background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        path = video("clip.mp4");
        // The voice is looked up at the video's path with .amr in place of .mp4, clip.amr here; a
        // video whose .amr is not registered gets no track and its merge fails.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path.replace(".mp4", ".amr")),
                MediaFormat.createAudioFormat("audio/amr-wb", 16000, 1), VOICE);
    }

    /** A 3 s video in "my videos" that the player and the extractor know. */
    static String video(String name) throws Exception {
        File source = new File(FileUtil.getRecorderDirectory(), name);
        Files.write(source.toPath(), VIDEO);
        String videoPath = source.getPath();
        // MediaInfo(3000, 0) gives the player a 3000 ms duration and no preparation delay, which
        // the total label shows as 00:03.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoPath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(videoPath),
                MediaFormat.createVideoFormat("video/avc", 720, 1280), VIDEO);
        return videoPath;
    }

    /** Opens the screen as "my videos" does and taps record; the microphone writes its file. */
    DubbingActivity startDubbing() throws Exception {
        DubbingActivity activity = Robolectric.buildActivity(DubbingActivity.class,
                DubbingActivity.createIntent(RuntimeEnvironment.getApplication(), path)).setup().get();
        activity.addVoiceButton.performClick();
        // The player thread sets the path and starts before the main looper may prepare it.
        shadowOf(activity.playbackHandler.getLooper()).idle();
        // VOICE has to be on disk at the activity's audioPath before the second tap or the end of
        // playback starts the merge that reads it.
        Files.write(new File(activity.audioPath).toPath(), VOICE);
        // Runs what the player thread posted to the main thread, so the time labels are set before
        // any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Player looper first, then main, since the main thread's work depends on messages the player
     * thread posts.
     */
    void idleBoth(DubbingActivity activity) {
        shadowOf(activity.playbackHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    File output(String name) {
        return new File(FileUtil.getRecorderDirectory(), name);
    }

    @Test
    public void secondTapMergesTheVoiceOnceAndCloses() throws Exception {
        DubbingActivity activity = startDubbing();
        assertEquals("00:03", activity.totalTimeText.getText().toString());
        // 1100 ms of main-looper time is one whole second, so the current label reads 00:01 and
        // the progress bar, counted in seconds, reads 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", activity.currentTimeText.getText().toString());
        assertEquals(1, activity.mediaProgress.getProgress());

        // The second tap stops recording and starts the merge.
        activity.addVoiceButton.performClick();
        shadowOf(activity.playbackHandler.getLooper()).idle();
        // The player thread takes no more messages, as once onDestroy has quit it.
        shadowOf(activity.playbackHandler.getLooper()).pause();
        shadowOf(Looper.getMainLooper()).idle();

        // Output name is the source name with _配 before .mp4, in the recorder directory.
        assertArrayEquals(new byte[]{1, 2, 3, 7, 8}, Files.readAllBytes(output("clip_配.mp4").toPath()));
        assertFalse(new File(activity.audioPath).exists());
        // Exactly one toast shows the merge ran once, not once for the tap and again for the end
        // of playback.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("配音完毕！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The progress dialog is shown and dismissed on the main thread.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceTheExtractorCannotReadIsAnErrorAndTheScreenStays() throws Exception {
        // Another video, whose voice file holds no track the extractor knows.
        path = video("talk.mp4");
        DubbingActivity activity = startDubbing();

        activity.addVoiceButton.performClick();
        idleBoth(activity);

        // A failed merge leaves the screen open, resets dubbing and keeps the recording on disk.
        assertEquals("视频生成出错了！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(activity.dubbing);
        assertTrue(new File(activity.audioPath).exists());
    }

    @Test
    public void endOfPlaybackMergesUnderTheFirstFreeName() throws Exception {
        // With _配 and _配(1) both taken, the merge has to fall through to _配(2).
        Files.write(output("clip_配.mp4").toPath(), new byte[]{9});
        Files.write(output("clip_配(1).mp4").toPath(), new byte[]{9});
        DubbingActivity activity = startDubbing();

        // Four seconds passes the 3 s duration, so playback ends by itself and triggers the merge
        // with no second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        idleBoth(activity);

        assertArrayEquals(new byte[]{1, 2, 3, 7, 8}, Files.readAllBytes(output("clip_配(2).mp4").toPath()));
        assertFalse(new File(activity.audioPath).exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonStopsDubbingWithoutMerging() throws Exception {
        DubbingActivity activity = startDubbing();

        // Closing mid-recording finishes the screen, writes no output and leaves the recording
        // file in place.
        activity.getRightButton().performClick();
        idleBoth(activity);

        assertTrue(activity.isFinishing());
        assertFalse(activity.dubbing);
        assertFalse(output("clip_配.mp4").exists());
        assertTrue(new File(activity.audioPath).exists());
    }

    @Test
    public void timeLabelIsMinutesAndSecondsWithHoursFromOneHour() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        // 125 s is 2 min 5 s, giving 02:05; 3599 s is the largest value shown without hours; 3725
        // s is 1 h 2 min 5 s, giving 01:02:05.
        DubbingActivity.setTimeText(label, 125);
        assertEquals("02:05", label.getText().toString());
        DubbingActivity.setTimeText(label, 3599);
        assertEquals("59:59", label.getText().toString());
        DubbingActivity.setTimeText(label, 3725);
        assertEquals("01:02:05", label.getText().toString());
    }
}
