/*
 * Calls the private static FrameDecoder.decodeSample by reflection on a daemon thread, with a
 * three-byte stored sample and an AVC format, and requires it to return within 10 s without
 * throwing.
 */
package com.tortatix.myscreen.ui.edit;

import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FrameDecoderTest {

    @Test
    public void storedSampleIsHandedToTheDecoderSoDecodingEnds() throws Exception {
        VideoInfo info = new VideoInfo();
        info.buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        info.size = 3;
        Method decode = FrameDecoder.class.getDeclaredMethod("decodeSample", VideoInfo.class, MediaFormat.class);
        decode.setAccessible(true);
        // A one-slot array lets the lambda hand back any failure, including an
        // InvocationTargetException wrapping the method's own exception.
        Throwable[] failure = new Throwable[1];
        Thread decoding = new Thread(() -> {
            try {
                decode.invoke(null, info, MediaFormat.createVideoFormat("video/avc", 720, 1280));
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        // Daemon, so a decode that never returns cannot keep the JVM alive after the join times
        // out.
        decoding.setDaemon(true);
        decoding.start();
        // The decoder's output arrives at once; only the wait for a rendered frame takes 2.5 s.
        decoding.join(10_000);
        assertFalse(decoding.isAlive());
        assertNull(failure[0]);
    }
}
