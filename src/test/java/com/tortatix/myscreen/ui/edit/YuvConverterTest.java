/*
 * Calls YuvConverter's private static decoders by reflection on a 4x2 frame of flat grey luma and
 * constant chroma. The four NV decoders must give three ints per pixel, red, green and blue, with
 * the same colour on every one of the eight pixels, and decodeYuv420sp's first four values are
 * checked on a 0 to 255 scale.
 */
package com.tortatix.myscreen.ui.edit;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class YuvConverterTest {
    /** A 4x2 frame of luma 128 followed by the given chroma bytes, repeated over chromaSize bytes. */
    static byte[] frame(int chromaSize, int first, int second) {
        // Eight luma bytes then chromaSize chroma bytes; even indices get first and odd ones
        // second, so NV12 is passed U then V and NV21 V then U.
        byte[] frame = new byte[8 + chromaSize];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (i < 8 ? 128 : (i % 2 == 0 ? first : second));
        }
        return frame;
    }

    static int[] decode(String name, byte[] frame) throws Exception {
        Method decoder = YuvConverter.class.getDeclaredMethod(name, byte[].class, int.class, int.class);
        decoder.setAccessible(true);
        // Width 4 and height 2, matching the eight luma bytes of frame().
        return (int[]) decoder.invoke(null, frame, 4, 2);
    }

    @Test
    public void interleavedChromaGivesEveryPixelOfAPlainFrameItsColour() throws Exception {
        // U 100 and V 200 on every pixel: red 229, green 86, blue 78.
        int[][] cases = {
                decode("decodeNv12", frame(4, 100, 200)),
                decode("decodeNv21", frame(4, 200, 100)),
                decode("decodeNv12Planar", frame(8, 100, 200)),
                decode("decodeNv21Planar", frame(8, 200, 100)),
        };
        for (int[] rgb : cases) {
            for (int pixel = 0; pixel < 8; pixel++) {
                assertEquals("pixel " + pixel, 229, rgb[pixel * 3]);
                assertEquals("pixel " + pixel, 86, rgb[pixel * 3 + 1]);
                assertEquals("pixel " + pixel, 78, rgb[pixel * 3 + 2]);
            }
        }
    }

    @Test
    public void semiPlanarChannelsAreZeroTo255() throws Exception {
        // Four chroma bytes suffice here, as for the NV12 and NV21 cases.
        int[] argb = decode("decodeYuv420sp", frame(4, 200, 100));
        assertArrayEquals(new int[]{255, 245, 82, 73}, Arrays.copyOf(argb, 4));
    }
}
