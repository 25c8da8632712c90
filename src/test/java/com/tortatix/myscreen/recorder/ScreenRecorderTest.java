/*
 * Swaps in a MediaRecorder shadow whose prepare or stop fails once on demand, and checks that
 * ScreenRecorder recovers from either failure. After a failed prepare, startRecording returns 1003
 * and the next call returns 1000 with the new path. After a failed stop, the recorder that failed
 * ends released and a later start succeeds. Each static flag clears itself when it fires, so
 * setting it arms exactly one failure.
 */
package com.tortatix.myscreen.recorder;

import android.media.MediaRecorder;
import android.os.Environment;

import com.tortatix.myscreen.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenRecorderTest.FaultyMicShadow.class)
public class ScreenRecorderTest {

    /** A microphone whose prepare or stop fails when told to, as a device's does. */
    @Implements(MediaRecorder.class)
    public static class FaultyMicShadow extends ShadowMediaRecorder {
        static boolean failPrepare;
        static boolean failStop;
        /**
         * Set on each successful start, so the test can see which MediaRecorder instance holds the
         * latest output path.
         */
        static FaultyMicShadow lastStarted;

        @Implementation
        @Override
        protected void prepare() {
            if (failPrepare) {
                // Cleared before throwing so only the next prepare fails and the retry goes
                // through.
                failPrepare = false;
                ScreenRecorderTest.<RuntimeException>sneakyThrow(new IOException("prepare failed"));
            }
            super.prepare();
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            lastStarted = this;
        }

        @Implementation
        @Override
        protected void stop() {
            if (failStop) {
                failStop = false;
                throw new RuntimeException("stop failed");
            }
            super.stop();
        }
    }

    /** prepare() declares IOException, which the shadow's signature cannot. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        // The cast to T is erased, so any Throwable leaves here unchecked; calling with T as
        // RuntimeException needs no throws clause at the call site.
        throw (T) t;
    }

    @Test
    public void failedPrepareOrStopLeavesNoRecorderForTheNextVoice() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScreenRecorder recorder = ScreenRecorder.getInstance();
        String dir = FileUtil.getRecorderDirectory();

        FaultyMicShadow.failPrepare = true;
        assertEquals(1003, recorder.startRecording(dir + "/first.amr"));
        // After the failed start a fresh recorder must be prepared and started with the second
        // path.
        assertEquals(1000, recorder.startRecording(dir + "/second.amr"));
        assertEquals(dir + "/second.amr", FaultyMicShadow.lastStarted.getOutputPath());

        FaultyMicShadow.failStop = true;
        // Kept before stop because a later start replaces lastStarted.
        FaultyMicShadow failed = FaultyMicShadow.lastStarted;
        try {
            recorder.stopRecording();
            fail();
        } catch (RuntimeException expected) {
        }
        // Even though stop threw, the recorder that failed ends released.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, failed.getState());
        assertEquals(1000, recorder.startRecording(dir + "/third.amr"));
        assertEquals(dir + "/third.amr", FaultyMicShadow.lastStarted.getOutputPath());
        recorder.stopRecording();
    }
}
