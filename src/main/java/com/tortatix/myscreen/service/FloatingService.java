/*
 * Background service that shows or hides the recording HUD depending on which app is in front.
 * onCreate registers with EventBus and sends message 1 to MonitorHandler, which re-sends it every
 * 500 ms to form a polling loop. onStartCommand gets the RecorderHudController instance, and until
 * then the handler and event methods leave the HUD alone. The static helpers find the foreground
 * package, one way before Lollipop and another from Lollipop on. The EventBus methods pass
 * elapsed-time text to the HUD and stop its timer, and onDestroy hides everything and ends the
 * loop.
 */
package com.tortatix.myscreen.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.tortatix.myscreen.eventbus.EventBusRegistry;
import com.tortatix.myscreen.eventbus.EventPayload;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.window.RecorderHudController;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;

public class FloatingService extends Service {

    /**
     * 消息句柄
     */
    Handler handler = new MonitorHandler(this);

    /**
     * Null until the first onStartCommand; MonitorHandler and both event methods check it before
     * touching the HUD.
     */
    RecorderHudController floatWindow;

    /**
     * 得到栈顶活动的包名
     */
    static String getTopPackageName(ActivityManager mActivityManager) {
        // Asks for at most one task, the top one, and reads the package of its top activity;
        // get(0) throws if the returned list is empty.
        String runningActivity = mActivityManager.getRunningTasks(1).get(0).topActivity
                .getPackageName();
        return runningActivity;
    }

    /**
     * 通过反射得到LOLLIPOP版本时获取前台活动包名
     */
    static String getForegroundAppPackage(ActivityManager activityManager) {
        String result = "";
        Field processStateField = null;
        // processState is read by reflection. If getField returns null, getInt throws inside the
        // try below, state stays null and no process matches.
        processStateField = getField(ActivityManager.RunningAppProcessInfo.class,
                "processState");
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo foregroundProcess = null;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process qualifies only if its importance is foreground, its importanceReasonCode
            // is 0 and its reflected state equals 2.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.importanceReasonCode == 0) {
                Integer state = null;
                try {
                    state = processStateField.getInt(process);
                } catch (Exception e) {
                }
                // The loop stops at the first qualifying process in the order
                // getRunningAppProcesses returns.
                if (state != null && state == 2) {
                    foregroundProcess = process;
                    break;
                }
            }
        }
        if (foregroundProcess != null) {
            // Only the first package listed for the matching process is returned.
            result = foregroundProcess.pkgList[0];
        }
        return result;
    }

    private static Field getField(Class<?> cls, String fieldName) {
        Field field = null;
        try {
            // getDeclaredField sees only fields declared on cls itself, and any exception is
            // swallowed so the method returns null instead.
            field = cls.getDeclaredField(fieldName);
        } catch (Exception e) {
        }
        return field;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only works when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the onEventMainThread methods receive events, and the first
        // message 1 starts the self-repeating MonitorHandler loop.
        EventBus.getDefault().register(this);
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    SharedPreferencesUtil appConfig;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        appConfig = SharedPreferencesUtil.getInstance(this);

        floatWindow = RecorderHudController.getInstance(this);
        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the HUD before unregistering, so no later time event can show it again through
        // this service.
        if (floatWindow != null)
            floatWindow.hideAll();

        EventBus.getDefault().unregister(this);
        // Removing pending message 1 breaks the loop, because MonitorHandler is what re-sends it.
        handler.removeMessages(1);
    }

    /**
     * Repeats the registration and first message of onCreate, and stopMonitoring repeats the
     * teardown of onDestroy, so the two are meant to be called as a pair.
     */
    private void startMonitoring() {
        EventBus.getDefault().register(this);
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    private void stopMonitoring() {

        EventBus.getDefault().unregister(this);
        handler.removeMessages(1);
    }

    /**
     * Under greenrobot EventBus naming, this runs on the main thread for each posted EventPayload,
     * and RecorderNotifyHandler posts one every second with the elapsed-time text.
     */
    public void onEventMainThread(EventPayload eventPayload) {
        if (floatWindow != null)
            RecorderHudController.updateTime(eventPayload.text);
    }

    /**
     * RecorderService posts EventBusRegistry from stopRecording, so this stops the HUD clock when
     * recording ends.
     */
    public void onEventMainThread(EventBusRegistry eventBusRegistry) {
        if (floatWindow != null) {
            RecorderHudController.stopTime();
        }
    }

}
