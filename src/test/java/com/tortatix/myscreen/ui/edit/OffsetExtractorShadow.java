package com.tortatix.myscreen.ui.edit;

import android.media.MediaExtractor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;

import java.nio.ByteBuffer;

/**
 * MediaExtractor as the device has it: readSampleData puts the sample at the given offset and
 * leaves position and limit around it. Robolectric's shadow appends at the buffer's position, so
 * a buffer shared by several reads would be filled end to end.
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
}
