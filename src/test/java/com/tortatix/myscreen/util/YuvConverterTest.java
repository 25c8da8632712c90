/*
 * Tests the private YuvConverter.yuv420spToArgb through reflection on one fixed frame. The convert
 * helper builds a 4x2 YUV420SP frame and unwraps InvocationTargetException, so tests see the
 * method's own exception. The expected output holds four ints per pixel with alpha 255 first, and
 * a buffer that is too small must be refused before any element changes.
 */
package com.tortatix.myscreen.util;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class YuvConverterTest {
    /** Converts a 4x2 frame of luma 128 whose chroma pairs are 200, 100 into rgbBuf. */
    static void convert(int[] rgbBuf) throws Exception {
        byte[] frame = new byte[12];
        Arrays.fill(frame, 0, 8, (byte) 128);
        // A 4x2 frame has 8 luma bytes and 4 chroma bytes, one interleaved pair per 2x2 block, so
        // indices 8 to 11 hold two pairs.
        for (int i = 8; i < 12; i += 2) {
            // (byte) 200 is stored as -56.
            frame[i] = (byte) 200;
            frame[i + 1] = 100;
        }
        Method convert = YuvConverter.class.getDeclaredMethod("yuv420spToArgb", int[].class, byte[].class, int.class, int.class);
        convert.setAccessible(true);
        try {
            convert.invoke(null, rgbBuf, frame, 4, 2);
        } catch (InvocationTargetException e) {
            // The cause is rethrown so assertThrows sees the method's IllegalArgumentException
            // instead of the reflection wrapper.
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void channelsAreZeroTo255WithOpaqueAlpha() throws Exception {
        int[] argb = new int[32];
        convert(argb);
        // Luma is constant and both chroma pairs are equal, so every pixel gets the same four
        // values, held at indices pixel*4 to pixel*4+3.
        for (int pixel = 0; pixel < 8; pixel++) {
            assertArrayEquals(new int[]{255, 245, 82, 73}, Arrays.copyOfRange(argb, pixel * 4, pixel * 4 + 4));
        }
    }

    @Test
    public void aBufferOfThreeIntsPerPixelIsRefusedBeforeAnyWrite() throws Exception {
        // 24 is three ints for each of the 8 pixels, short of the 32 needed for four.
        int[] rgb = new int[24];
        Exception e = assertThrows(IllegalArgumentException.class, () -> convert(rgb));
        assertEquals("buffer 'rgbBuf' size 24 < minimum 32", e.getMessage());
        // The buffer is still all zero, so the size check ran before any write.
        assertArrayEquals(new int[24], rgb);
    }
}
