/*
 * Foreground service that runs one recording session. A start intent supplies the MediaProjection
 * result and a RecorderMessage, from which it starts a VideoRecorder to an mp4 and, if the mic
 * flag is set, a ScreenRecorder to an amr file. It then saves the start time, starts the
 * one-second notification ticker and goes foreground. Tapping the notification sends a stop intent
 * back to this service, which calls stopSelf, and onDestroy then runs stopRecording. That stops
 * both recorders, posts EventBusRegistry, shows a finished notification and, with audio, schedules
 * MuxTask a second later. MuxTask merges the two files off the main thread.
 */
package com.tortatix.myscreen.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.syvetro.ui.ToastManager;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.eventbus.EventBusRegistry;
import com.tortatix.myscreen.eventbus.RecorderMessage;
import com.tortatix.myscreen.recorder.ScreenRecorder;
import com.tortatix.myscreen.recorder.VideoRecorder;
import com.tortatix.myscreen.ui.edit.VideoUtils;
import com.tortatix.myscreen.ui.file.FileExploreActivity;
import com.tortatix.myscreen.util.FileUtil;
import com.tortatix.myscreen.window.RecorderHudController;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

/*
 *
 * 后台服务，在此处执行view与录制线程的绑定
 *
 */
public class RecorderService extends Service {

    private static final String TAG = "RecorderService";
    // 视频路径
    private String videoPath;
    // 音频路径
    private String audioPath;
    /**
     * Set only when the mic flag is on; stopRecording stops it if it is non-null.
     */
    private ScreenRecorder audioRecorder;
    private MediaProjectionManager projectionManager;
    private VideoRecorder videoRecorder;
    /**
     * Decides in stopRecording whether the delayed audio/video merge is scheduled.
     */
    private boolean macEnabled;
    private RecorderMessage recorderMessage;
    private static final String ACTION_START_RECORD = "startRecord";
    private static final String ACTION_STOP_RECORD = "stopRecord";

    /**
     * We need the service to be a foreground service, when it's running
     */
    private static final int NOTIFICATION_ID = 234;

    /**
     * Created when the service is constructed, so its messages run on the main thread's looper.
     */
    Handler handler = new RecorderNotifyHandler(this);

    /**
     * Inner class, so it reads videoPath and audioPath from the service when it runs, not when it
     * is created.
     */
    final class MuxTask extends AsyncTask<Object, Object, Boolean> {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Boolean doInBackground(Object[] params) {
            // Runs on AsyncTask's worker thread, keeping file merging off the main thread.
            return muxFiles();
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

        /**
         * Returns true on every path. If either file is missing, it returns before any output file
         * is made.
         */
        private Boolean muxFiles() {
            String videoFilename = videoPath;
            String audioFilename = audioPath;

            if (!FileUtil.fileExists(audioFilename))
                return true;
            if (!FileUtil.fileExists(videoFilename))
                return true;

            File outputFile = null;

            // The name is made unique with the current time in milliseconds, e.g. 123456 gives
            // MyRecord123456.mp4 in the recorder directory.
            String outputFilename = FileUtil.getRecorderDirectory() + "/MyRecord"
                    + System.currentTimeMillis() + ".mp4";
            outputFile = new File(outputFilename);
            try {
                VideoUtils.mergeAudioVideo(videoFilename, audioFilename,
                        outputFile.getAbsolutePath());
                // The source files are deleted only after mergeAudioVideo returns; on IOException
                // both are kept and the error is printed.
                FileUtil.deleteFile(videoFilename);
                FileUtil.deleteFile(audioFilename);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }

        private void finishMux(Boolean result) {
            super.onPostExecute(result);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        // onStartCommand relies on this manager, and the framework runs onCreate before any start
        // command.
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which skips both branches.
        if (intent != null) {
            if (intent.getAction().equals(ACTION_START_RECORD)) {

                // The start intent itself is passed as the projection result data, with RESULT_OK
                // as the result code.
                MediaProjection mediaProjection = projectionManager
                        .getMediaProjection(Activity.RESULT_OK, intent);

                recorderMessage = (RecorderMessage) intent
                        .getSerializableExtra("recorderMessage");
                // Without a RecorderMessage no recorder starts, but the ticker and foreground
                // notification below still run.
                if (recorderMessage != null) {

                    // 获取Video文件
                    videoPath = FileUtil.getRecorderDirectory() + "/"
                            + recorderMessage.filename + ".mp4";
                    File recorderFile = new File(videoPath);

                    videoRecorder = new VideoRecorder(recorderMessage.screenWidth,
                            recorderMessage.screenHeight, recorderMessage.bitrate,
                            mediaProjection, recorderFile.getAbsolutePath());
                    videoRecorder.start();
                    macEnabled = recorderMessage.macState;

                    if (macEnabled) {
                        // 获取音频文件
                        audioPath = FileUtil.getRecorderDirectory() + "/"
                                + recorderMessage.filename + ".amr";
                        audioRecorder = ScreenRecorder.getInstance();
                        audioRecorder.startRecording(audioPath);
                    }

                    // The start time is saved before the ticker starts, so formatElapsed counts
                    // from this point.
                    RecorderHudController.saveStartTime(this);
                }
                // Message 0 starts RecorderNotifyHandler's loop, which then sends message 1 every
                // second.
                handler.sendEmptyMessage(0);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        this);
                builder.setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("完美录屏大师")
                        .setContentText("00:00 点击停止录制").setWhen(System.currentTimeMillis());

                Intent i = new Intent(getApplicationContext(),
                        RecorderService.class);
                i.setAction(ACTION_STOP_RECORD);

                // Tapping the notification delivers ACTION_STOP_RECORD to onStartCommand of this
                // service.
                builder.setContentIntent(PendingIntent.getService(this, 0,
                        i, 0));
                Notification notification = builder.build();
                startForeground(NOTIFICATION_ID, notification);
            } else if (intent.getAction().equals(ACTION_STOP_RECORD)) {
                // Stopping the service leads to onDestroy, which is where stopRecording actually
                // runs.
                this.stopSelf();
            }
        }
        return Service.START_STICKY;
    }

    /**
     * Does the same recorder setup as the start branch of onStartCommand, without the ticker or
     * the notification.
     */
    private void startRecording(Intent intent) {

        MediaProjection mediaProjection = projectionManager
                .getMediaProjection(Activity.RESULT_OK, intent);

        recorderMessage = (RecorderMessage) intent
                .getSerializableExtra("recorderMessage");
        if (recorderMessage != null) {

            // 获取Video文件
            videoPath = FileUtil.getRecorderDirectory() + "/"
                    + recorderMessage.filename + ".mp4";
            File recorderFile = new File(videoPath);

            videoRecorder = new VideoRecorder(recorderMessage.screenWidth,
                    recorderMessage.screenHeight, recorderMessage.bitrate,
                    mediaProjection, recorderFile.getAbsolutePath());
            videoRecorder.start();
            macEnabled = recorderMessage.macState;

            if (macEnabled) {
                // 获取音频文件
                audioPath = FileUtil.getRecorderDirectory() + "/"
                        + recorderMessage.filename + ".amr";
                audioRecorder = ScreenRecorder.getInstance();
                audioRecorder.startRecording(audioPath);
            }

            RecorderHudController.saveStartTime(this);
        }
    }

    /**
     * Audio stops first, then the start time is cleared and EventBusRegistry is posted, which
     * makes FloatingService stop the HUD clock.
     */
    private void stopRecording() {
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
        }
        RecorderHudController.clearStartTime(this);
        EventBus.getDefault().post(new EventBusRegistry());
        // The finished notification and toast appear only if a video recorder was created.
        if (videoRecorder != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    this);
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("完美录屏大师")
                    .setContentText("录制完成，点击查看").setWhen(System.currentTimeMillis());

            Intent i = new Intent(getApplicationContext(),
                    FileExploreActivity.class);
            builder.setContentIntent(PendingIntent.getActivity(this, 0,
                    i, 0));
            // Make the notification disappear when it's clicked
            builder.setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // This uses id 1 rather than the progress id, so stopForeground(true) below does not
            // remove this notification.
            notificationManager.notify(1, builder.build());
            ToastManager.getInstance(this).makeToast("录制结束", false);
        }
        if (videoRecorder != null) {
            // Quitting and clearing the field makes any later stopRecording skip the video part.
            videoRecorder.quit();
            videoRecorder = null;
        }

        if (macEnabled) {
            // The Handler is bound to the calling thread's looper and runs MuxTask 1000 ms later,
            // after this service may already be destroyed; MuxTask still reads this instance's
            // paths.
            new Handler().postDelayed(new DelayedMuxRunnable(this), 1000);
        }
        // Passing true removes the progress notification along with the foreground state.
        stopForeground(true);

        // Removing message 1 ends the ticker loop; message 0 was sent only once at start.
        handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recording is torn down on every destroy, including the one caused by the notification's
        // stop action.
        stopRecording();
    }

    /**
     * Builds the same initial 00:00 notification that onStartCommand builds inline.
     */
    private Notification buildProgressNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("完美录屏大师")
                .setContentText("00:00 点击停止录制").setWhen(System.currentTimeMillis());

        Intent i = new Intent(getApplicationContext(),
                RecorderService.class);
        i.setAction(ACTION_STOP_RECORD);

        builder.setContentIntent(PendingIntent.getService(this, 0, i,
                0));
        return builder.build();
    }

    /**
     * Posts the same tap-to-view notification as stopRecording, without the toast.
     */
    private void showFinishedNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("完美录屏大师")
                .setContentText("录制完成，点击查看").setWhen(System.currentTimeMillis());

        Intent i = new Intent(getApplicationContext(),
                FileExploreActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, i, 0));
        // Make the notification disappear when it's clicked
        builder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());

    }

    /**
     * Called each second by RecorderNotifyHandler. Posting under NOTIFICATION_ID, the id used by
     * startForeground, replaces the foreground notification's text instead of adding a new
     * notification.
     */
    void showProgressNotification(String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("完美录屏大师")
                .setContentText(text).setWhen(System.currentTimeMillis());

        Intent i = new Intent(getApplicationContext(),
                RecorderService.class);
        i.setAction(ACTION_STOP_RECORD);

        builder.setContentIntent(PendingIntent.getService(this, 0,
                i, 0));
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

}
