/*
 * Drives the video upload flow under Robolectric. The config screen takes a name, tag and info,
 * gets the game from the picker as an activity result, and then starts the process screen, which
 * sends the file to a local UploadServer. setUp gives each test a fresh server and a seeded 300
 * KiB file in the cache directory. tearDown clears the proxy properties before stopping the
 * server, so later tests do not route HTTP to a closed port. Results between activities are passed
 * by hand with receiveResult, and upload callbacks are awaited by idling the main looper in
 * waitFor. Other tests cover the saved game history, a refused upload and the config screen's
 * input checks.
 */
package com.tortatix.myscreen.ui.file;

import android.app.Activity;
import android.app.QueuedWork;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

import standin.UploadServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileUpdateConfigActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private UploadServer server;
    private File video;
    private final byte[] bytes = new byte[300 * 1024];

    @Before
    public void setUp() throws Exception {
        server = new UploadServer(0, null);
        server.start();
        // The app's URL stays; its HTTP goes to the stand-in through the JVM's proxy setting.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is read from the running server after start rather than fixed in the test.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Seed 1 makes the 307,200 bytes (300 × 1024) the same on every run, so a failed byte
        // comparison can be reproduced.
        new Random(1).nextBytes(bytes);
        // openConfig passes this file's path to the config screen as the "path" extra.
        video = new File(context.getCacheDir(), "rec.mp4");
        Files.write(video.toPath(), bytes);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private FileUpdateConfigActivity openConfig() {
        Intent open = new Intent(context, FileUpdateConfigActivity.class).putExtra("path", video.getPath());
        // setup runs create, start and resume, so the views read below exist before any text is
        // set.
        return Robolectric.buildActivity(FileUpdateConfigActivity.class, open).setup().get();
    }

    /** Idles the main looper, where upload callbacks arrive, until done holds (at most 10 s). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more after the loop turns a timeout into a failed assertion instead of a
        // silent return.
        assertTrue(done.call());
    }

    @Test
    public void uploadsVideoThroughTheThreeScreens() throws Exception {
        FileUpdateConfigActivity config = openConfig();
        // The spaces are deliberate, because the name extra checked below must come back trimmed
        // to "Boss fight".
        config.nameInput.setText(" Boss fight ");
        config.tagInput.setText("pvp");
        config.infoInput.setText("first win");
        // "first win" has 9 characters of the 300 allowed.
        assertEquals("9/300", config.infoCountText.getText().toString());

        config.gameText.performClick();
        // The captured request both starts the picker from its intent and later routes the
        // picker's reply back.
        ShadowActivity.IntentForResult pick = shadowOf(config).getNextStartedActivityForResult();
        FileUpdateGameActivity game = Robolectric.buildActivity(FileUpdateGameActivity.class, pick.intent)
                .setup().get();
        game.gameNameInput.setText("Honor of Kings");
        // IME_ACTION_DONE on the input commits the typed name and finishes the picker.
        game.gameNameInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(game.isFinishing());
        // Robolectric does not carry results between separately built activities, so the picker's
        // result code and intent are delivered to the config screen here.
        shadowOf(config).receiveResult(pick.intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
        assertEquals("Honor of Kings", config.gameText.getText().toString());

        config.uploadButton.performClick();
        Intent upload = shadowOf(config).getNextStartedActivity();
        assertEquals("Boss fight", upload.getStringExtra("name"));
        assertEquals("Honor of Kings", upload.getStringExtra("game"));
        FileUpdateProcessActivity process = Robolectric.buildActivity(FileUpdateProcessActivity.class, upload)
                .setup().get();

        // The test waits for the stored object and the 100% status together, since either may
        // arrive first.
        waitFor(() -> server.getFile("object") != null && "100%".equals(process.statusText.getText().toString()));
        assertArrayEquals(bytes, server.getFile("object"));
        assertEquals("upload-video", server.getField("bucket"));
        assertEquals(100f, process.progressView.progress, 0f);
        // filterEquals compares component, action and data but not extras, and it returns false
        // while nothing has been started. peek leaves the intent queued.
        waitFor(() -> new Intent(process, FileUploadSuccessActivity.class)
                .filterEquals(shadowOf(process).peekNextStartedActivity()));
    }

    @Test
    public void gamePickerSavesHistoryAndPicksFromIt() throws Exception {
        // Each pass opens a new picker with no extras and commits one name into the saved history.
        for (String name : new String[]{"Minecraft", "Terraria"}) {
            FileUpdateGameActivity game = Robolectric.buildActivity(FileUpdateGameActivity.class).setup().get();
            game.gameNameInput.setText(name);
            game.gameNameInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        // What a restart would read back: the preferences file on disk.
        QueuedWork.waitToFinish();
        // QueuedWork.waitToFinish above flushes pending apply writes, so the file read here holds
        // both names.
        String saved = new String(Files.readAllBytes(
                new File(context.getDataDir(), "shared_prefs/myscreen.xml").toPath()), "UTF-8");
        assertTrue(saved, saved.contains("Minecraft") && saved.contains("Terraria"));

        FileUpdateGameActivity game = Robolectric.buildActivity(FileUpdateGameActivity.class).setup().get();
        // A third picker reads both entries back. The order is not asserted, so the item at
        // position 1 is read before it is clicked.
        assertEquals(2, game.historyList.getCount());
        String picked = (String) game.historyList.getItemAtPosition(1);
        shadowOf(game.historyList).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        assertEquals(picked, shadowOf(game).getResultIntent().getStringExtra("game"));
    }

    @Test
    public void refusedUploadToastsServerMessage() throws Exception {
        // The server refuses with 403 and this message, and the process screen is expected to
        // toast the message word for word.
        server.setRefusing(403, "AccessDenied: bucket is closed");
        // createIntent builds the process screen's intent directly, skipping the config screen.
        // Only the path and the name "run" are non-empty.
        Intent upload = FileUpdateProcessActivity.createIntent(context, video.getPath(), "run", "", "", "");
        FileUpdateProcessActivity process = Robolectric.buildActivity(FileUpdateProcessActivity.class, upload)
                .setup().get();

        waitFor(() -> "AccessDenied: bucket is closed".equals(ShadowToast.getTextOfLatestToast()));
        // No next screen may follow a refused upload.
        assertNull(shadowOf(process).getNextStartedActivity());
    }

    @Test
    public void uploadNeedsNameAndInfoCounterTurnsRedPast300() {
        FileUpdateConfigActivity config = openConfig();
        // A name of only spaces is refused like an empty one: it raises a toast and starts no
        // activity.
        config.nameInput.setText("   ");
        config.uploadButton.performClick();
        assertEquals("name不全", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(config).getNextStartedActivity());

        // new char[301] is all '\0', so replace yields 301 'a' characters, one past the limit.
        config.infoInput.setText(new String(new char[301]).replace('\0', 'a'));
        assertEquals("301/300", config.infoCountText.getText().toString());
        // Past 300 characters the counter turns holo_red_light.
        assertEquals(context.getResources().getColor(android.R.color.holo_red_light),
                config.infoCountText.getCurrentTextColor());
    }
}
