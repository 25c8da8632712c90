/*
 * Follows a recording from the main screen's portrait button to the merged file. The consent step,
 * RecorderService's ongoing notification and timer, the stop action, and the final merge and
 * cleanup are all checked. AsyncTasks run inline and the VideoRecorder thread is joined after
 * destroy, so the merge finishes before the assertions read its output. A second test starts the
 * service directly without writing a voice part and expects only the video file.
 */
package com.tortatix.myscreen.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.eventbus.RecorderMessage;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.recorder.ScreenRecorder;
import com.tortatix.myscreen.ui.MainActivity;
import com.tortatix.myscreen.ui.file.FileExploreActivity;
import com.tortatix.myscreen.ui.record.StartRecordActivity;
import com.tortatix.myscreen.util.FileUtil;
import com.tortatix.myscreen.window.RecorderHudController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric has no screen capture: the test gives the consent result (an IMediaProjection
 * binder), writes the voice file the MediaRecorder would write, and feeds MediaExtractor the parts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RecorderServiceTest {

    private Application app;

    @Before
    public void setUp() {
        // External storage is reported mounted so the recorder directory can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The merge runs where the test can wait for it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void recordWithMicrophoneFromMainScreenToMergedFile() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // This 360x640dp xxhdpi screen is 1080x1920 px, and definition 2 scales it to the 720x1280
        // checked below.
        SharedPreferencesUtil.setDefinition(2);
        SharedPreferencesUtil.setMacState(true);
        main.findViewById(R.id.layout_portrait).performClick();

        StartRecordActivity start = Robolectric.buildActivity(StartRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // StartRecordActivity asks for consent by starting the capture intent for a result; the
        // test answers RESULT_OK with the projection binder.
        Intent consent = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent()
                .getComponent(), consent.getComponent());
        shadowOf(start).receiveResult(consent, Activity.RESULT_OK, consentResult());

        // Skips services started earlier, such as FloatingService, until a RecorderService intent
        // comes up.
        Intent startRecord = nextRecorderIntent();
        RecorderMessage message = (RecorderMessage) startRecord.getSerializableExtra("recorderMessage");
        assertEquals(720, message.screenWidth);
        assertEquals(1280, message.screenHeight);
        ServiceController<RecorderService> controller =
                Robolectric.buildService(RecorderService.class, startRecord).create().startCommand(0, 1);
        RecorderService service = controller.get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        // The ongoing notification starts at 00:00 and its tap sends the stopRecord action.
        assertEquals("00:00 点击停止录制", ongoing.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("stopRecord", shadowOf(ongoing.contentIntent).getSavedIntent().getAction());

        // The clock is the wall clock: the recording is made 65 s old instead of waiting.
        app.getSharedPreferences("screenRecorder", 0).edit()
                .putLong("record_start_time", System.currentTimeMillis() - 65000).commit();
        // One second of looper time lets the timer update run, so notification 234, the open main
        // screen and a freshly built MainActivity all show 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:05 点击停止录制", notification(234).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_stop).getVisibility());
        assertEquals("01:05", ((TextView) main.findViewById(R.id.text_time)).getText().toString());
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.layout_stop).getVisibility());
        assertEquals("01:05", ((TextView) reopened.findViewById(R.id.text_time)).getText().toString());

        // The device's recorder would fill the voice file it was told to write.
        MediaRecorder mic = ReflectionHelpers.getField(ScreenRecorder.getInstance(), "mMediaRecorder");
        File voice = new File(shadowOf(mic).getOutputPath());
        // 300 bytes and a 300-byte audio track; with the 500-byte video track below, the merged
        // file is expected to be 800 bytes.
        Files.write(voice.toPath(), new byte[300]);
        feedExtractor(voice, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), 300);

        // Stopping from the main screen starts RecorderService again; delivering that intent as
        // start id 2 makes the service stop itself.
        main.findViewById(R.id.text_stop).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_my_video).getVisibility());
        controller.withIntent(nextRecorderIntent()).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // Waits up to 5 s for the VideoRecorder thread so the muxer has finished the video part
        // before it is read.
        joinVideoRecorder();
        // Written by the muxer, without frames: the encoder here has no input surface.
        File video = new File(FileUtil.getRecorderDirectory(), message.filename + ".mp4");
        assertTrue(video.exists());
        feedExtractor(video, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280), 500);
        // Lets the merge and the main-thread work that follows it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The merged output is the only file starting with MyRecord; the parts are named from
        // message.filename.
        File[] merged = new File(FileUtil.getRecorderDirectory()).listFiles(
                (dir, name) -> name.startsWith("MyRecord") && name.endsWith(".mp4"));
        assertEquals(1, merged.length);
        assertEquals(800, merged[0].length());
        // Both parts are deleted, the saved start time is cleared, and notification 1 opens
        // FileExploreActivity.
        assertFalse(voice.exists());
        assertFalse(video.exists());
        assertEquals(0, RecorderHudController.getStartTime(app));
        Notification finished = notification(1);
        assertEquals("录制完成，点击查看", finished.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(FileExploreActivity.class.getName(),
                shadowOf(finished.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("录制结束", ShadowToast.getTextOfLatestToast());
        // The main screen is back in its ready state, with the stop controls hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_ready).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_my_video).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_stop).getVisibility());
    }

    @Test
    public void muxSkipsWhenVoicePartIsMissing() throws Exception {
        RecorderMessage message = new RecorderMessage();
        message.filename = "skip";
        message.screenWidth = 720;
        message.screenHeight = 1280;
        message.bitrate = 2000000;
        message.macState = true;
        // Builds the start intent directly: the consent extra plus the service class, the
        // startRecord action and the message.
        Intent startRecord = consentResult().setClass(app, RecorderService.class).setAction("startRecord")
                .putExtra("recorderMessage", message);
        ServiceController<RecorderService> controller =
                Robolectric.buildService(RecorderService.class, startRecord).create().startCommand(0, 1);
        // The microphone wrote nothing.
        controller.destroy();
        joinVideoRecorder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(new File(FileUtil.getRecorderDirectory(), "skip.mp4").exists());
        // Only skip.mp4 is in the recorder directory, so no merged file was made.
        assertEquals(1, new File(FileUtil.getRecorderDirectory()).list().length);
    }

    /** The system consent screen's result: a projection binder that getMediaProjection accepts. */
    private static Intent consentResult() {
        Binder binder = new Binder();
        // The proxy answers every IMediaProjection call with null; attachInterface under the
        // stub's descriptor makes the binder hand back that object locally.
        binder.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> null), IMediaProjection.Stub.DESCRIPTOR);
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
    }

    private Intent nextRecorderIntent() {
        Intent intent;
        do {
            // Each call consumes one started intent; if no RecorderService intent is left, intent
            // becomes null and the loop throws.
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(RecorderService.class.getName()));
        return intent;
    }

    private Notification notification(int id) {
        // The notification the shadow manager holds for the given id, or null if none was posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private static void feedExtractor(File file, MediaFormat format, int size) {
        // Registers one track of the given format with size zero bytes for that path, so the
        // extractor has a track to read for the file.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, new byte[size]);
    }

    private static void joinVideoRecorder() throws InterruptedException {
        // Finds the thread by name among all live threads; if none is running, nothing is waited
        // on.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("VideoRecorder")) {
                thread.join(5000);
            }
        }
    }
}
