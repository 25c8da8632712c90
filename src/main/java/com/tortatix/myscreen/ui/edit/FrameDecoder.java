/*
 * Decodes one compressed video sample into a Bitmap by letting MediaCodec render onto an offscreen
 * OutputSurface and reading the surface back. decodeSample feeds a sample already held in a
 * VideoInfo. decodeSampleFromSource opens the file and seeks to the sync sample closest to that
 * VideoInfo's timestamp, then feeds that sample. Both configure a decoder with the given format,
 * queue exactly one input buffer and release a decoded buffer with rendering on. They then wait
 * for the frame, draw it and take the bitmap, and finally release the surface and the codec, plus
 * the extractor in the second case.
 */
package com.tortatix.myscreen.ui.edit;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.tortatix.myscreen.util.MediaUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FrameDecoder {

    private static Bitmap emptyBitmap(){
        return null;
    }

    private static Bitmap decodeSample(VideoInfo videoInfo, MediaFormat videoFormat) throws IOException {
        Bitmap frame = null;
        MediaUtils.OutputSurface surface = new MediaUtils.OutputSurface(1136);
        final String mimeType = videoFormat.getString(MediaFormat.KEY_MIME);
        MediaCodec decoder = MediaCodec.createDecoderByType(mimeType);
        decoder.configure(videoFormat, surface.getSurface(),null,0);
        decoder.start();
        // Waits up to 10,000 µs (10 ms) for an input slot; if none is free, nothing is decoded and
        // null is returned after the same teardown.
        int inputIndex = decoder.dequeueInputBuffer(10000L);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = decoder.getInputBuffer(inputIndex);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            assert inputBuffer != null;
            inputBuffer.clear();
            // Copies the first videoInfo.size bytes of the sample's backing array, so the sample
            // buffer must be array-backed and the sample must fit in the codec's input buffer.
            inputBuffer.put(videoInfo.buffer.array(), 0, videoInfo.size);
            decoder.queueInputBuffer(inputIndex, 0, videoInfo.size, videoInfo.presentationTimeUs, 0);
            int index = decoder.dequeueOutputBuffer(bufferInfo, 10000L);
            // Wait until the decoder hands out an output buffer
            while (index < 0 && bufferInfo.size <= 0) {
                index = decoder.dequeueOutputBuffer(bufferInfo, 10000L);
            }
            // Rendering sends the decoded image to the OutputSurface, and the three surface calls
            // that follow turn it into the returned bitmap.
            decoder.releaseOutputBuffer(index, true);
            surface.awaitFrame();
            surface.drawFrame();
            frame = surface.getBitmap();
        }
        surface.release();
        decoder.stop();
        decoder.release();
        return frame;
    }

    private static Bitmap decodeSampleFromSource(String sourcePath,
                                                 VideoInfo videoInfo, MediaFormat videoFormat) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        int index = MediaUtils.findTrackIndex(extractor);
        extractor.selectTrack(index);
        MediaUtils.OutputSurface surface = new MediaUtils.OutputSurface(1136);
        final String mimeType = videoFormat.getString(MediaFormat.KEY_MIME);
        MediaCodec decoder = MediaCodec.createDecoderByType(mimeType);
        decoder.configure(videoFormat, surface.getSurface(),null,0);
        decoder.start();
        Bitmap frame = null;
        int inputIndex = decoder.dequeueInputBuffer(10000L);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = decoder.getInputBuffer(inputIndex);
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // The seek lands on the sync sample closest to the requested time, so the frame
            // decoded can belong to a different timestamp than videoInfo.presentationTimeUs.
            extractor.seekTo(videoInfo.presentationTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            int size = extractor.readSampleData(inputBuffer,0);
            long sampleTime = extractor.getSampleTime();
            // The extractor's own sample time is queued rather than the VideoInfo's, so the
            // decoder sees the timestamp of the sample actually read.
            decoder.queueInputBuffer(inputIndex, 0, size, sampleTime, 0);
            int outIndex = decoder.dequeueOutputBuffer(bufferInfo, 10000L);
            // Only one dequeue is tried here: a format change, buffers-changed or try-again code
            // leaves frame null, and the method returns null without waiting for more output.
            switch (outIndex) {
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    MediaFormat mediaFormat = decoder.getOutputFormat();
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                default:
                    if (outIndex >= 0) {
                        // An output buffer of size 0 holds no image, so it is released without
                        // rendering and no bitmap is read.
                        boolean doRender = (bufferInfo.size != 0);
                        decoder.releaseOutputBuffer(outIndex, doRender);
                        if(doRender){
                            surface.awaitFrame();
                            surface.drawFrame();
                            frame = surface.getBitmap();
                        }
                    }
            }
        }
        surface.release();
        decoder.stop();
        decoder.release();
        extractor.release();
        return frame;
    }

}
