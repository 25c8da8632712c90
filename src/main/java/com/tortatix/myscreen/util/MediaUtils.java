package com.tortatix.myscreen.util;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * Helpers for decoding single video frames with MediaExtractor and MediaCodec.
 */
public final class MediaUtils {

    /**
     * Returns the index of the first "video/" track, or -1 when there is none.
     */
    public static int findTrackIndex(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A size x size RGBA surface for a decoder to render to. awaitFrame waits for the next
     * frame, drawFrame takes it, and getBitmap copies it into a Bitmap.
     */
    public static class OutputSurface implements ImageReader.OnImageAvailableListener {
        private static final long TIMEOUT_MS = 2500;

        private final HandlerThread thread = new HandlerThread("OutputSurface");
        private final ImageReader reader;
        private final Object frameLock = new Object();
        private boolean frameAvailable;
        private Image image;

        public OutputSurface(int size) {
            reader = ImageReader.newInstance(size, size, PixelFormat.RGBA_8888, 2);
            // The listener runs on its own thread, so awaitFrame can block the caller's.
            thread.start();
            reader.setOnImageAvailableListener(this, new Handler(thread.getLooper()));
        }

        public Surface getSurface() {
            return reader.getSurface();
        }

        @Override
        public void onImageAvailable(ImageReader imageReader) {
            synchronized (frameLock) {
                frameAvailable = true;
                frameLock.notifyAll();
            }
        }

        /**
         * Waits up to 2.5 s for a frame. On timeout it returns anyway, and getBitmap gives null.
         */
        public void awaitFrame() {
            synchronized (frameLock) {
                try {
                    if (!frameAvailable) {
                        frameLock.wait(TIMEOUT_MS);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                frameAvailable = false;
            }
        }

        /**
         * Takes the latest frame, if any, for getBitmap.
         */
        public void drawFrame() {
            if (image != null) {
                image.close();
            }
            image = reader.acquireLatestImage();
        }

        /**
         * Copies the taken frame into a new Bitmap, or returns null when there is none.
         */
        public Bitmap getBitmap() {
            if (image == null) {
                return null;
            }
            Image.Plane plane = image.getPlanes()[0];
            // Rows may be padded, so the copy is as wide as a row and then cropped.
            Bitmap padded = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(),
                    image.getHeight(), Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(plane.getBuffer());
            return Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight());
        }

        public void release() {
            if (image != null) {
                image.close();
            }
            reader.close();
            thread.quitSafely();
        }
    }
}
