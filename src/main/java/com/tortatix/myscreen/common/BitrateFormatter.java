/*
 * Maps a bitrate in bits per second to a display label; only exact values 500000, 800000, 1000000,
 * 3000000 and 5000000 get a rate label, while 2000000 and any other value read as 自动.
 */
package com.tortatix.myscreen.common;

/**
 * 码率格式化
 */
public final class BitrateFormatter {

    public static String formatBitrate(int bitrate) {
        String tmp = "自动";
        if (bitrate == 500000) {
            tmp = "500kbps";
        } else if (bitrate == 800000) {
            tmp = "800kbps";
        } else if (bitrate == 1000000) {
            tmp = "1Mbps";
        } else if (bitrate == 3000000) {
            tmp = "3Mbps";
        } else if (bitrate == 5000000) {
            tmp = "5Mbps";
        } else if (bitrate == 2000000) {
            tmp = "自动";
        }

        return tmp;
    }
}
