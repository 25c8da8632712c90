/*
 * Maps a quality index from 0 to 3 to a Chinese or English label and a target width, then scales a
 * screen size down to that width while keeping the aspect ratio, rounding odd heights down to
 * even. Indexes outside 0..3 throw ArrayIndexOutOfBoundsException.
 */
package com.tortatix.myscreen.common;

import android.graphics.Point;

public final class ResolutionHelper {
    private static String[] RESOLUTION_NAMES = new String[]{"流畅", "标清", "高清", "超清"};
    private static String[] RESOLUTION_ENGLISH_NAMES = new String[]{"Fluent", "Standard", "High", "Super"};
    private static int[] RESOLUTION_WIDTHS = new int[]{320, 640, 720, 1080};

    public static String getResolutionName(int index) {
        return RESOLUTION_NAMES[index];
    }

    private static String getEnglishResolutionName(int index) {
        return RESOLUTION_ENGLISH_NAMES[index];
    }

    public static Point computeScaledSize(Point point, int index, String orientation) {
        Point scaled = new Point();
        if (orientation.equals("port")) {
            int width = RESOLUTION_WIDTHS[index];
            scaled.x = point.x >= width ? width : point.x;
            // For example, portrait 1080x1920 at index 1 gives width 640 and height 640*1920/1080
            // = 1137, made even as 1136; index 3 keeps the full size.
            scaled.y = roundToEven(point.x >= width ? width * point.y / point.x : point.y);
            if (index == 3) {
                scaled.x = point.x;
                scaled.y = point.y;
            }
        } else {
            int width = RESOLUTION_WIDTHS[index];
            // In landscape, x gets the scaled height and y the width, so the same input gives
            // 1136x640; index 3 returns the input swapped.
            scaled.x = scaled.y = roundToEven(point.x >= width ? width * point.y / point.x : point.y);
            scaled.y = point.x >= width ? width : point.x;
            if (index == 3) {
                scaled.x = point.y;
                scaled.y = point.x;
            }
        }

        return scaled;
    }

    private static int roundToEven(int value) {
        return value % 2 != 0 ? value - 1 : value;
    }
}
