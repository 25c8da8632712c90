/*
 * Serializable bundle of recording settings: width, height, bitrate, file name and a macState
 * flag.
 */
package com.tortatix.myscreen.eventbus;

import java.io.Serializable;

public class RecorderMessage implements Serializable {
    public int screenWidth; // 录屏宽度
    public int screenHeight;    //录屏长度
    public int bitrate; //录屏码率
    public String filename; //录屏文件名
    public boolean macState;
}
