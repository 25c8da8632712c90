/*
 * Callback interface with four no-argument methods: start, stop, pause and release.
 */
package com.tortatix.myscreen.ui.record;

public interface RecordStateListener {
    public void start();

    public void stop();

    public void pause();

    public void release();
}
