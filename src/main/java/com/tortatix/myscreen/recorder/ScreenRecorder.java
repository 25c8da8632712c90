package com.tortatix.myscreen.recorder;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Single process-wide recorder holder that owns at most one MediaRecorder at a time.
 */
public final class ScreenRecorder {
    // 全局实例.
    private static ScreenRecorder mInstance;
    // 是否正在录制.
    private boolean mIsRecording = false;
    // 录音.
    private MediaRecorder mMediaRecorder;

    public static synchronized ScreenRecorder getInstance() {
        if (mInstance == null) mInstance = new ScreenRecorder();
        return mInstance;
    }

    private ScreenRecorder() {

    }

    /**
     * 开始录制, 返回状态:
     * 1000-- 开始录制, 1001-- 存储不可用, 1002-- 已经存在录制, 1003-- 准备录制失败
     *
     * @return 返回开始录制的状态
     */
    public final synchronized int startRecording(String path) {
        // Storage is checked before the busy flag, so with storage unavailable a running recording
        // still returns 1001.
        if (!StorageUtil.isExternalStorageAvailable()) {
            return 1001;
        }
        if (mIsRecording) {
            return 1002;
        }
        // Source, format, encoder and output path are set only when a new recorder is built; a
        // failed prepare and a stop both drop the old one, so each attempt gets the path it is given.
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            // 声音音频来源.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 声音输出格式.
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            // 声音采样格式(音频录制).
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            File recorderFile = new File(path);
            // Any old file at the path is removed first, so the recording starts in a fresh file.
            if (recorderFile.exists()) recorderFile.delete();
            mMediaRecorder.setOutputFile(path);
        }
        // 创建音频文件.
        boolean success = true;
        try {
            // prepare() must follow every setter and come before start().
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            mMediaRecorder.release();
            mMediaRecorder = null;
            success = false;
        }

        // The flag is set only after start() succeeds, so a 1003 result leaves the recorder free
        // for another attempt.
        if (success) {
            mIsRecording = true;
            return 1000;
        } else {
            return 1003;
        }
    }

    /**
     * 停止录制.
     */
    public final synchronized void stopRecording() {
        // The flag is cleared before stop(), so it reads false even if stop() throws.
        mIsRecording = false;

        if (mMediaRecorder != null) {
            // stop() throws when nothing was recorded; the recorder is released and dropped anyway.
            try {
                mMediaRecorder.stop();
            } finally {
                mMediaRecorder.release();
                // Dropping the recorder makes the next startRecording build and configure a new one.
                mMediaRecorder = null;
            }
        }
    }

    /**
     * 取得音频文件的大小
     *
     * @return 语音文件的大小, 单位B
     */
    private static long getTempFileSize() {
        /**
         * 文件路径.
         */
        String tempPath = "";
        if (StorageUtil.isExternalStorageAvailable()) {
            tempPath += Environment.getExternalStorageDirectory().getAbsolutePath() + "/recorder/tmp.amr";
        }

        File tempFile = new File(tempPath);

        // Returns -1 when the file does not exist.
        if (!tempFile.exists()) return -1;
        return tempFile.length();
    }

    /**
     * 录制器释放资源.
     */
    private void releaseRecorder() {
        this.mIsRecording = false;
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } finally {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
    }

    /**
     * 初始化录制器.
     */
    private void prepareRecorder(String fileName) {
        // 初始化录制器.
        mMediaRecorder = new MediaRecorder();
        // 声音音频来源.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 声音输出格式.
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        // 声音采样格式(音频录制).
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        File recorderFile = new File(fileName);
        if (recorderFile.exists()) recorderFile.delete();

        mMediaRecorder.setOutputFile(fileName);
    }

}
