/*
 * Everything runs on this thread. prepareEncoder makes the encoder's input surface. run then
 * builds the muxer and a virtual display that renders the screen into that surface, and
 * drainEncoder moves encoded buffers into the muxer until the quit flag is set. The flag may be
 * set by another thread or by the projection's onStop on the main thread. The finally block
 * releases everything whether setup throws or the loop ends.
 */
package com.tortatix.myscreen.recorder;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Worker thread that encodes the screen, taken through the projection's virtual display, with an
 * H.264 encoder into an MP4 file, until quit() is called. It then releases the encoder, the
 * virtual display and the muxer, and stops the projection, which it alone holds.
 */
public final class VideoRecorder extends Thread {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 1;
    /**
     * dequeueOutputBuffer blocks at most 10 ms, so a quit request is noticed soon even when no
     * frame arrives.
     */
    private static final long TIMEOUT_US = 10000;

    private final int width;
    private final int height;
    private final int bitrate;
    private final MediaProjection mediaProjection;
    private final String path;

    /**
     * volatile so the loop in drainEncoder sees a write made on another thread.
     */
    private volatile boolean quit = false;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private MediaCodec encoder;
    private Surface surface;
    private MediaMuxer muxer;
    private VirtualDisplay virtualDisplay;
    private int videoTrackIndex = -1;
    /**
     * Gates both writeSample and muxer.stop, since a MediaMuxer that was never started throws when
     * stopped.
     */
    private boolean muxerStarted = false;

    public VideoRecorder(int width, int height, int bitrate, MediaProjection mediaProjection, String path) {
        super("VideoRecorder");
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.mediaProjection = mediaProjection;
        this.path = path;
    }

    /**
     * Asks the worker to stop; it releases everything on its own thread.
     */
    public final void quit() {
        quit = true;
    }

    @Override
    public void run() {
        try {
            // Must come first, because surface stays null until the encoder is prepared, and
            // createVirtualDisplay needs it.
            prepareEncoder();
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Android 14 and later refuse createVirtualDisplay without a registered callback.
            mediaProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    quit();
                }
            }, new Handler(Looper.getMainLooper()));
            // The display's frames go straight into the encoder surface, so no frame is copied
            // here.
            virtualDisplay = mediaProjection.createVirtualDisplay("VideoRecorder-display",
                    width, height, 1, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    surface, null, null);
            drainEncoder();
        } catch (IOException e) {
            // Creating the codec or the muxer can throw; release still runs first, through the
            // finally block.
            throw new RuntimeException(e);
        } finally {
            release();
        }
    }

    private void prepareEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // A key frame every second, that is every 30 frames at FRAME_RATE.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input surface to be created after configure and before start.
        surface = encoder.createInputSurface();
        encoder.start();
    }

    private void drainEncoder() {
        while (!quit) {
            // Other negative codes, such as "try again later", fall through, and the loop simply
            // polls again.
            int index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format, with the codec's config data, arrives once before any frame.
                videoTrackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                writeSample(encoder.getOutputBuffer(index));
                // false because the buffer is written to the file, not rendered.
                encoder.releaseOutputBuffer(index, false);
            }
        }
    }

    private void writeSample(ByteBuffer data) {
        // Config data already went to the muxer with the track format.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // A size of zero makes the check below skip the write.
            bufferInfo.size = 0;
        }
        if (bufferInfo.size != 0 && muxerStarted) {
            // Limits the buffer to this sample's bytes, e.g. offset 0 and size 4096 gives position
            // 0 and limit 4096.
            data.position(bufferInfo.offset);
            data.limit(bufferInfo.offset + bufferInfo.size);
            muxer.writeSampleData(videoTrackIndex, data, bufferInfo);
        }
    }

    private void release() {
        // Released before the encoder, so nothing renders into the surface after the encoder
        // stops.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
        // Stopping the projection calls onStop, which sets quit again after the loop has already
        // ended.
        mediaProjection.stop();
    }
}
