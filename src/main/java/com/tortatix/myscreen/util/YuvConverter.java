/*
 * Converts a semi-planar YUV 4:2:0 frame, a full-size luma plane followed by interleaved chroma
 * byte pairs at quarter resolution, into four ints per pixel: alpha 255, then red, green and blue
 * in 0..255. Integer arithmetic scaled by 1024 replaces floating point.
 */
package com.tortatix.myscreen.util;

public final class YuvConverter {
    private static void yuv420spToArgb(int[] rgbBuf, byte[] yuv420sp, int width, int height) {
        int frameSize = width * height;
        // Needs four ints per pixel in rgbBuf and one and a half bytes per pixel in the input.
        if (rgbBuf.length < frameSize * 4) {
            throw new IllegalArgumentException("buffer 'rgbBuf' size " + rgbBuf.length + " < minimum " + (frameSize * 4));
        } else if (yuv420sp == null) {
            throw new NullPointerException("buffer 'yuv420sp' is null");
        } else if (yuv420sp.length < (frameSize * 3) / 2) {
            throw new IllegalArgumentException("buffer 'yuv420sp' size " + yuv420sp.length + " < minimum " + ((frameSize * 3) / 2));
        } else {
            int i = 0;
            for (int j = 0; j < height; j++) {
                // One chroma row serves two luma rows and each byte pair serves two columns, so
                // for width 4, rows 0 and 1 both read from offset frameSize.
                int uvp = frameSize + (j >> 1) * width;
                int u = 0;
                int v = 0;
                for (int col = 0; col < width; col++) {
                    int y1192;
                    int y = (yuv420sp[i] & 255) - 16;
                    if (y < 0) {
                        y = 0;
                    }
                    if ((col & 1) == 0) {
                        int nextUvp = uvp + 1;
                        u = (yuv420sp[uvp] & 255) - 128;
                        v = (yuv420sp[nextUvp] & 255) - 128;
                        uvp = nextUvp + 1;
                    }
                    y1192 = 1192 * y;
                    int r = y1192 + (1634 * u);
                    int g = (y1192 - (833 * u)) - (400 * v);
                    int b = y1192 + (2066 * v);
                    // Clamping to 262143 makes the shift by 10 below land in 0..255; luma 235 with
                    // chroma bytes of 128 gives 1192*219 = 261048, stored as 254.
                    if (r < 0) {
                        r = 0;
                    } else if (r > 262143) {
                        r = 262143;
                    }
                    if (g < 0) {
                        g = 0;
                    } else if (g > 262143) {
                        g = 262143;
                    }
                    if (b < 0) {
                        b = 0;
                    } else if (b > 262143) {
                        b = 262143;
                    }
                    rgbBuf[(i * 4) + 1] = r >> 10;
                    rgbBuf[(i * 4) + 2] = g >> 10;
                    rgbBuf[(i * 4) + 3] = b >> 10;
                    rgbBuf[i * 4] = 255;
                    i++;
                }
            }
        }
    }
}
