package com.tortatix.myscreen.ui.edit;

import android.media.MediaExtractor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * MediaExtractor as the device has it: readSampleData puts the sample at the given offset and
 * leaves position and limit around it. Robolectric's shadow appends at the buffer's position, so
 * a buffer shared by several reads would be filled end to end. A file it cannot read (here: one
 * with no track added) throws IOException from setDataSource, where the shadow gives no tracks.
 */
@Implements(MediaExtractor.class)
public class OffsetExtractorShadow extends ShadowMediaExtractor {
    @Implementation
    @Override
    protected int readSampleData(ByteBuffer buffer, int offset) {
        buffer.clear().position(offset);
        int size = super.readSampleData(buffer, offset);
        if (size > 0) {
            buffer.limit(offset + size).position(offset);
        }
        return size;
    }

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        if (getTrackCount() == 0) {
            OffsetExtractorShadow.<RuntimeException>sneak(new IOException("Failed to instantiate extractor."));
        }
    }

    /** Throws the checked exception the platform method declares and the shadow's does not. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> void sneak(Throwable t) throws T {
        throw (T) t;
    }
}
