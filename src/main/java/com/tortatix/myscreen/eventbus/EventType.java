/*
 * Names two event kinds: the start and the end of screen recording.
 */
package com.tortatix.myscreen.eventbus;

public enum EventType {
    START_RECORDER, END_RECORDER    //开始录屏  结束录屏
}
