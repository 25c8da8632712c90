/*
 * Converts raw YUV frame buffers in several byte layouts into RGB int arrays. Every decoder walks
 * the image row by row, finding each pixel's luma byte and the chroma bytes it shares with
 * neighbours. decodeYuv420sp converts inline with integer math; every other decoder calls
 * yuvToRgb, which clamps each channel to 0..255. Those decoders write three ints per pixel at the
 * static channel offsets, while decodeYuv420sp writes four.
 */
package com.tortatix.myscreen.ui.edit;

public final class YuvConverter {
	/**
	 * These are the slots of red, green and blue within each three-int pixel; the static block
	 * sets 0, 1 and 2, so output is R, G, B.
	 */
	private static int redOffset;
	private static int greenOffset;
	private static int blueOffset;
	
    static {
    	redOffset = 0;
        greenOffset = 1;
        blueOffset = 2;
    }

    /**
     * Decode I420 (YUV420 planar).<br>
     * I420: YYYYYYYY UU VV<br>
     *
     * @param frame   Frame buffer.
     * @param width   Width of image buffer, in pixels.
     * @param height  Height of image buffer, in pixels.
     *
     * @return Array containing decoded RGB values.
     */
    private static int[] decodeI420(byte[] frame, int width, int height) {
        final int size = width * height;
        final int offsetU = size;
        // The U plane follows the size luma bytes and holds size/4 bytes, because one chroma
        // sample covers a 2x2 block. For a 4x2 image, size is 8, so U starts at 8 and V at 10.
        final int offsetV = size + (size / 4);

        // There are three output ints per pixel. For even width and height, the input must hold
        // size*3/2 bytes so the V indices stay in range.
        final int[] rgb = new int[size * 3];

        for (int line = 0; line < height; line++) {
            final int lstart = line * width;
            // Two consecutive luma rows share one chroma row, hence line/2; each chroma row is
            // width/2 bytes long.
            final int ustart = offsetU + (line/2) * (width/2);
            final int vstart = offsetV + (line/2) * (width/2);

            for (int col = 0; col < width; col++) {
                final int y = lstart + col;
                final int u = ustart + (col/2);
                final int v = vstart + (col/2);

                // x is the first of this pixel's three output slots.
                final int x = y * 3;
                final Rgb rgbVal = yuvToRgb(frame[y], frame[u], frame[v]);

                rgb[x + redOffset]   = rgbVal.red;
                rgb[x + greenOffset] = rgbVal.green;
                rgb[x + blueOffset]  = rgbVal.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode YUV420 semi-planar data with interleaved V/U pairs into four values per pixel.<br>
     */
    private static int[] decodeYuv420sp(byte[] yuv420sp, int width, int height) {
        final int size = width * height;
        // Slot k gets alpha 0xff and k+1 to k+3 get R, G, B, so the channel offset fields are not
        // used here.
        final int[] rgb = new int[width * height * 4];

        if (rgb.length < size * 3) {
            throw new IllegalArgumentException(
                    "buffer 'rgbBuf' size " + rgb.length + " < minimum " + (size * 3));
        }
        if (yuv420sp == null) {
            throw new NullPointerException("buffer 'yuv420sp' is null");
        }
        // The input must hold the luma plane plus an interleaved chroma plane half that size. For
        // example, 640x480 needs 460800 bytes.
        if (yuv420sp.length < size * 3 / 2) {
            throw new IllegalArgumentException(
                    "buffer 'yuv420sp' size " + yuv420sp.length + " < minimum " +
                            (size * 3 / 2));
        }

        int i = 0;  // index of Y plane in yuv420sp buffer
        int k = 0;  // index of output RGB buffer

        for (int y = 0; y < height; y++) {
            // Each chroma row holds width/2 V/U pairs, which is width bytes, and serves two luma
            // rows, so line y starts at (y/2)*width after the luma plane.
            int ui = size + ((y >> 1) * width);   // index of chroma data in yuv420sp buffer for line 'y'
            int u = 0;
            int v = 0;
            // i advances once per pixel, so it always indexes the luma plane directly.
            for (int x = 0; x < width; x++, i++) {
                // extract YUV values
                int yVal = (yuv420sp[i] & 0xFF) - 16;
                // Luma below 16 is clamped to zero after the subtraction.
                if (yVal < 0) {
                    yVal = 0;
                }

                if ((x & 0x1) == 0) {
                    // each V/U pair is shared by two horizontally adjacent pixels
                    v = yuv420sp[ui++] & 0xFF;
                    u = yuv420sp[ui++] & 0xFF;

                    // center chroma values around zero
                    u -= 128;
                    v -= 128;
                }

                // Each product is later shifted right by 10, which divides by 1024, so these
                // values carry ten fractional bits.
                int yy = yVal * 1192;

                // calculate R,G,B from Y,U,V
                int r = yy + 1634 * v;
                int g = yy - 833 * v - 400 * u;
                int b = yy + 2066 * u;

                // 0x3ffff is 262143, and 262143 >> 10 is 255, so clamping here keeps every channel
                // in 0..255 after the shift.
                if (r < 0) {
                    r = 0;
                } else if (r > 0x3ffff) {
                    r = 0x3ffff;
                }

                if (g < 0) {
                    g = 0;
                } else if (g > 0x3ffff) {
                    g = 0x3ffff;
                }

                if (b < 0) {
                    b = 0;
                } else if (b > 0x3ffff) {
                    b = 0x3ffff;
                }

                // For example, a Y byte of 235 with chroma 128 gives yVal 219, yy 261048 and 254
                // for every channel. A Y byte of 16 gives 0.
                rgb[k + 1] = r >> 10;
                rgb[k + 2] = g >> 10;
                rgb[k + 3] = b >> 10;
                rgb[k] = 0xff;
                k += 4;
            }
        }

        return rgb;
    }

    /**
     * struct to hold a single RGB sets of values.
     */
    private static final class Rgb {
        public int red;
        public int green;
        public int blue;
    }

    /**
     * Convert single set of YUV values to RGB.
     */
    private static Rgb yuvToRgb(byte y, byte u, byte v) {
        final Rgb rgb = new Rgb();

        // Works in floating point on unsigned bytes with chroma centred at 128, and the int cast
        // truncates before clamping. For example, y 100, u 128 and v 200 give red 201, green 48
        // and blue 100.
        rgb.red   = (int) ((y&0xff) + 1.4075 * ((v&0xff) - 128));
        rgb.green = (int) ((y&0xff) - 0.3455 * ((u&0xff) - 128) - (0.7169 * ((v&0xff) - 128)));
        rgb.blue  = (int) ((y&0xff) + 1.779 * ((u&0xff) - 128));

        rgb.red = ((rgb.red < 0) ? 0 : ((rgb.red > 255) ? 255 : rgb.red));
        rgb.green = ((rgb.green < 0) ? 0 : ((rgb.green > 255) ? 255 : rgb.green));
        rgb.blue = ((rgb.blue < 0) ? 0 : ((rgb.blue > 255) ? 255 : rgb.blue));

        return rgb;
    }

    /**
     * Decode YUV422 planar format.<br>
     */
    private static int[] decodeYuv422p(byte[] frame, int width, int height) {
        final int frameSize = width * height;
        // In 4:2:2 chroma is halved only horizontally, so each chroma plane is half the luma size.
        // For a 4x2 image, U starts at 8 and V at 12.
        final int chromasize = frameSize / 2;
        final int offsetU = frameSize;
        final int offsetV = frameSize + chromasize;

        final int[] rgb = new int[width * height * 3];

        for (int line = 0; line < height; line++) {
            for (int col = 0; col < width; col++) {
                final int y = line * width + col;
                // Every row has its own chroma row of width/2 bytes, so the index uses
                // line*width/2 instead of line/2.
                final int u = offsetU + (line*width/2) + (col/2);
                final int v = offsetV + (line*width/2) + (col/2);

                final int pos = y * 3;
                final Rgb rgbVal = yuvToRgb(frame[y], frame[u], frame[v]);

                rgb[pos + redOffset]   = rgbVal.red;
                rgb[pos + greenOffset] = rgbVal.green;
                rgb[pos + blueOffset]  = rgbVal.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode YV12 format.<br>
     */
    private static int[] decodeYv12(byte[] frame, int width, int height) {
        final int size = width * height;
        // Same layout as I420 except that the chroma planes are swapped: V follows the luma plane
        // and U comes after it.
        final int offsetU = size + (size / 4);
        final int offsetV = size;

        final int[] rgb = new int[size * 3];

        for (int line = 0; line < height; line++) {
            final int lstart = line * width;
            final int ustart = offsetU + (line/2) * (width/2);
            final int vstart = offsetV + (line/2) * (width/2);

            for (int col = 0; col < width; col++) {
                final int y = lstart + col;
                final int u = ustart + (col/2);
                final int v = vstart + (col/2);

                final int pos = y * 3;
                final Rgb rgbVal = yuvToRgb(frame[y], frame[u], frame[v]);

                rgb[pos + redOffset]   = rgbVal.red;
                rgb[pos + greenOffset] = rgbVal.green;
                rgb[pos + blueOffset]  = rgbVal.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode YUYV format.<br>
     */
    private static int[] decodeYuyvPacked(byte[] frame, int width, int height) {
        // There are three output ints per pixel. The input holds width*2 bytes per row, and each
        // four-byte group Y0 U Y1 V yields two pixels that share U and V.
        final int[] rgb = new int[width * height * 3];
        final int acol = width * 2;

        for (int line = 0; line < height; line++) {
            for (int col = 0; col < acol; col+=4) {
                final int y1 = line * acol + col;
                final int u = y1 + 1;
                final int y2 = y1 + 2;
                final int v = y1 + 3;

                final int pos = (y1/2) * 3;
                final Rgb rgb1 = yuvToRgb(frame[y1], frame[u], frame[v]);

                rgb[pos + redOffset]   = rgb1.red;
                rgb[pos + greenOffset] = rgb1.green;
                rgb[pos + blueOffset]  = rgb1.blue;

                final Rgb rgb2 = yuvToRgb(frame[y2], frame[u], frame[v]);
                rgb[pos + 3 + redOffset]   = rgb2.red;
                rgb[pos + 3 + greenOffset] = rgb2.green;
                rgb[pos + 3 + blueOffset]  = rgb2.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode UYVY format.<br>
     */
    private static int[] decodeUyvyPacked(byte[] frame, int width, int height) {
        final int[] rgb = new int[width * height * 3];
        final int acol = width * 2;

        for (int line = 0; line < height; line++) {
            for (int col = 0; col < acol; col+=4) {
                // Bytes in each group are ordered U Y0 V Y1.
                final int u = line * acol + col;
                final int y1 = u + 1;
                final int v = y1 + 1;
                final int y2 = v + 1;

                // y1 is odd here, but y1/2 truncates to the group's first pixel. For example, u 12
                // gives y1 13 and pixel 6.
                final int pos = (y1/2) * 3;

                final Rgb rgb1 = yuvToRgb(frame[y1], frame[u], frame[v]);

                rgb[pos + redOffset]   = rgb1.red;
                rgb[pos + greenOffset] = rgb1.green;
                rgb[pos + blueOffset]  = rgb1.blue;

                final Rgb rgb2 = yuvToRgb(frame[y2], frame[u], frame[v]);
                rgb[pos + 3 + redOffset]   = rgb2.red;
                rgb[pos + 3 + greenOffset] = rgb2.green;
                rgb[pos + 3 + blueOffset]  = rgb2.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode NV21 format.<br>
     */
    private static int[] decodeNv21(byte[] frame, int width, int height) {
        final int frameSize = width * height;
        final int[] rgb = new int[frameSize * 3];

        for (int line = 0; line < height; line++) {
            final int lstart = line * width;
            // The interleaved chroma plane has one row of width bytes for every two luma rows.
            final int cstart = frameSize + (line/2) * width;

            for (int col = 0; col < width; col++) {
                final int y = lstart + col;
                // c is the even offset of the chroma pair for this column. NV21 stores V first, so
                // c+1 is passed as U and c as V.
                final int c = cstart + (col/2) * 2;

                final int pos = y * 3;
                final Rgb rgbVal = yuvToRgb(frame[y], frame[c + 1], frame[c]);

                rgb[pos + redOffset] = rgbVal.red;
                rgb[pos + greenOffset] = rgbVal.green;
                rgb[pos + blueOffset] = rgbVal.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode NV12 format.<br>
     */
    private static int[] decodeNv12(byte[] frame, int width, int height) {
        final int frameSize = width * height;
        final int[] rgb = new int[frameSize * 3];

        for (int line = 0; line < height; line++) {
            final int lstart = line * width;
            final int cstart = frameSize + (line/2) * width;

            for (int col = 0; col < width; col++) {
                final int y = lstart + col;
                final int c = cstart + (col/2) * 2;

                final int pos = y * 3;
                // NV12 stores U before V, so c is passed as U and c+1 as V.
                final Rgb rgbVal = yuvToRgb(frame[y], frame[c], frame[c + 1]);

                rgb[pos + redOffset] = rgbVal.red;
                rgb[pos + greenOffset] = rgbVal.green;
                rgb[pos + blueOffset] = rgbVal.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode NV12 Planar.<br>
     */
    private static int[] decodeNv12Planar(byte[] frame, int width, int height) {
        final int frameSize = width * height;
        final int[] rgb = new int[frameSize * 3];

        for (int line = 0; line < height; line++) {
            final int lstart = line * width;
            // Here the chroma row is line*width, so every luma row gets its own chroma row and the
            // input must hold twice the luma size.
            final int cstart = frameSize + line * width;

            for (int col = 0; col < width; col++) {
                final int y = lstart + col;
                final int c = cstart + (col/2) * 2;

                final int pos = y * 3;
                final Rgb rgbVal = yuvToRgb(frame[y], frame[c], frame[c + 1]);

                rgb[pos + redOffset] = rgbVal.red;
                rgb[pos + greenOffset] = rgbVal.green;
                rgb[pos + blueOffset] = rgbVal.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode NV21 Planar.<br>
     */
    private static int[] decodeNv21Planar(byte[] frame, int width, int height) {
        final int frameSize = width * height;
        final int[] rgb = new int[frameSize * 3];

        for (int line = 0; line < height; line++) {
            final int lstart = line * width;
            // The layout matches decodeNv12Planar, with V first in each chroma pair.
            final int cstart = frameSize + line * width;

            for (int col = 0; col < width; col++) {
                final int y = lstart + col;
                final int c = cstart + (col/2) * 2;

                final int pos = y * 3;
                final Rgb rgbVal = yuvToRgb(frame[y], frame[c + 1], frame[c]);

                rgb[pos + redOffset] = rgbVal.red;
                rgb[pos + greenOffset] = rgbVal.green;
                rgb[pos + blueOffset] = rgbVal.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode YVYU format.<br>
     */
    private static int[] decodeYvyuPacked(byte[] frame, int width, int height) {
        final int[] rgb = new int[width * height * 3];
        final int acol = width * 2;

        for (int line = 0; line < height; line++) {
            for (int col = 0; col < acol; col+=4) {
                // Bytes in each group are ordered Y0 V Y1 U, and both pixels use the group's
                // single U and V.
                final int y1 = line * acol + col;
                final int v = y1 + 1;
                final int y2 = v + 1;
                final int u = y2 + 1;

                final int pos = (y1/2) * 3;

                final Rgb rgb1 = yuvToRgb(frame[y1], frame[u], frame[v]);

                rgb[pos + redOffset]   = rgb1.red;
                rgb[pos + greenOffset] = rgb1.green;
                rgb[pos + blueOffset]  = rgb1.blue;

                final Rgb rgb2 = yuvToRgb(frame[y2], frame[u], frame[v]);
                rgb[pos + 3 + redOffset]   = rgb2.red;
                rgb[pos + 3 + greenOffset] = rgb2.green;
                rgb[pos + 3 + blueOffset]  = rgb2.blue;
            }
        }

        return rgb;
    }

    /**
     * Decode VYUY format.<br>
     */
    private static int[] decodeVyuyPacked(byte[] frame, int width, int height) {
        final int[] rgb = new int[width * height * 3];
        final int acol = width * 2;

        for (int line = 0; line < height; line++) {
            for (int col = 0; col < acol; col+=4) {
                // Bytes are ordered V Y0 U Y1. pos uses y1/2, which truncates to the group's first
                // pixel; for example, v 8 gives y1 9 and pixel 4.
                final int v = line * acol + col;
                final int y1 = v + 1;
                final int u = y1 + 1;
                final int y2 = u + 1;

                final int pos = (y1/2) * 3;

                final Rgb rgb1 = yuvToRgb(frame[y1], frame[u], frame[v]);

                rgb[pos + redOffset]   = rgb1.red;
                rgb[pos + greenOffset] = rgb1.green;
                rgb[pos + blueOffset]  = rgb1.blue;

                final Rgb rgb2 = yuvToRgb(frame[y2], frame[u], frame[v]);
                rgb[pos + 3 + redOffset]   = rgb2.red;
                rgb[pos + 3 + greenOffset] = rgb2.green;
                rgb[pos + 3 + blueOffset]  = rgb2.blue;
            }
        }

        return rgb;
    }
	
}
