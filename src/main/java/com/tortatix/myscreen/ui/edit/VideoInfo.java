/*
 * Holds one media sample's metadata: byte offset, size, presentation time and flags. It can also
 * carry a buffer, crypto info and a decoded Bitmap, and each set overload fills several of these
 * fields in one call.
 */
package com.tortatix.myscreen.ui.edit;

import android.graphics.Bitmap;
import android.media.MediaCodec;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class VideoInfo implements Serializable {
    public ByteBuffer buffer;
    public int offset;
    public int size;
    /**
     * In microseconds; frames are extracted at this time, and it is compared with the selected
     * thumbnail time.
     */
    public long presentationTimeUs;
    public int flags;
    public MediaCodec.CryptoInfo info;
    public Bitmap thumb;
    public void set(int newOffset, int newSize, long newTimeUs, int newFlags, ByteBuffer newBuffer) {
        offset = newOffset;
        size = newSize;
        presentationTimeUs = newTimeUs;
        flags = newFlags;
    }


    public void set(int newOffset, int newSize, long newTimeUs, int newFlags, Bitmap newBitmap) {
        offset = newOffset;
        size = newSize;
        presentationTimeUs = newTimeUs;
        flags = newFlags;
        thumb = newBitmap;
    }
}
