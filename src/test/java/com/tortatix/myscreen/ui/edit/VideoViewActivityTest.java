/*
 * Checks the voice button of VideoViewActivity: the first tap starts the prepared video and hides
 * the play button, the second stops recording and merges video and voice into clip-dubbing.mp4
 * beside the source. The voice is read at the video's path with .aac in place of .mp4, so that
 * path is registered with the extractor before the screen opens. AsyncTasks run inline, and one
 * idle of the main looper delivers the merge's result to the screen.
 */
package com.tortatix.myscreen.ui.edit;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.tortatix.myscreen.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OffsetExtractorShadow.class)
public class VideoViewActivityTest {

    @Test
    public void voiceButtonRecordsOverThePlaybackAndMergesBesideTheVideo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File source = new File(FileUtil.getRecorderDirectory(), "clip.mp4");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        String path = source.getPath();
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createVideoFormat("video/avc", 720, 1280), new byte[]{1, 2, 3});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path.replace(".mp4", ".aac")),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[]{7, 8});

        // The screen takes the video path from the "path" extra.
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                        .putExtra("path", path)).setup().get();
        ShadowVideoView video = shadowOf(activity.videoView);
        // The shadow does not prepare on its own, so the 3000 ms duration is set and onPrepared
        // called by hand before any tap.
        video.setDuration(3000);
        video.getOnPreparedListener().onPrepared(null);

        activity.voiceButton.performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, activity.playButton.getVisibility());
        // The microphone's file.
        Files.write(new File(activity.audioPath).toPath(), new byte[]{7, 8});

        // The second tap stops recording and starts the merge that reads the file written just
        // above.
        activity.voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Output is video bytes then voice bytes; afterwards the play button is back and recording
        // is false.
        assertArrayEquals(new byte[]{1, 2, 3, 7, 8},
                Files.readAllBytes(new File(FileUtil.getRecorderDirectory(), "clip-dubbing.mp4").toPath()));
        assertEquals("生成完毕，请进入我的视频查看", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        assertFalse(activity.recording);
    }
}
