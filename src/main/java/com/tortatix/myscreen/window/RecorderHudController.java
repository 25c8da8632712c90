package com.tortatix.myscreen.window;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.service.RecorderService;
import com.tortatix.myscreen.ui.record.StartRecordActivity;

/**
 * The floating HUD over the chosen games. One overlay window shows the HUD, its detail panel
 * (elapsed time, record and stop) or the folded sleep view, never more than one at a time. The
 * recording start time is kept here in the app's preferences.
 */
public final class RecorderHudController implements View.OnClickListener {
    private static final String KEY_START_TIME = "record_start_time";
    /**
     * The HUD folds to the sleep view after this long without a tap.
     */
    private static final long SLEEP_DELAY = 3000;

    private static RecorderHudController instance;
    private static boolean hudShowing;
    private static boolean detailShowing;
    private static boolean sleepShowing;
    private static String timeText = "00:00";

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            showSleep();
        }
    };
    private View currentView;
    private TextView timeView;

    public static synchronized RecorderHudController getInstance(Context context) {
        if (instance == null) {
            instance = new RecorderHudController(context);
        }
        return instance;
    }

    private RecorderHudController(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public static boolean isHudShowing() {
        return hudShowing;
    }

    public static boolean isDetailShowing() {
        return detailShowing;
    }

    public static boolean isSleepShowing() {
        return sleepShowing;
    }

    public void showHud() {
        show(R.layout.layout_hud_view);
        currentView.findViewById(R.id.hud).setOnClickListener(this);
        hudShowing = true;
        handler.postDelayed(sleepRunnable, SLEEP_DELAY);
    }

    private void showDetail() {
        show(R.layout.layout_hud_detail_view);
        currentView.setOnClickListener(this);
        timeView = (TextView) currentView.findViewById(R.id.tv_time);
        timeView.setText(timeText);
        // Only the control that fits the recording state is offered.
        boolean recording = getStartTime(context) > 0;
        View recordView = currentView.findViewById(R.id.tv_record);
        View stopView = currentView.findViewById(R.id.tv_stop);
        recordView.setVisibility(recording ? View.GONE : View.VISIBLE);
        stopView.setVisibility(recording ? View.VISIBLE : View.GONE);
        recordView.setOnClickListener(this);
        stopView.setOnClickListener(this);
        detailShowing = true;
    }

    private void showSleep() {
        show(R.layout.layout_hud_sleep_view);
        currentView.setOnClickListener(this);
        sleepShowing = true;
    }

    /**
     * Removes whatever view is showing and adds the given layout in its place.
     */
    private void show(int layoutId) {
        hideAll();
        currentView = LayoutInflater.from(context).inflate(layoutId, null);
        windowManager.addView(currentView, params);
    }

    public void hideAll() {
        handler.removeCallbacks(sleepRunnable);
        if (currentView != null) {
            windowManager.removeView(currentView);
            currentView = null;
        }
        timeView = null;
        hudShowing = false;
        detailShowing = false;
        sleepShowing = false;
    }

    /**
     * The HUD opens the detail panel; record and stop act and fold the panel back to the HUD; a
     * tap anywhere else on the panel, or on the sleep view, brings the HUD back.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hud) {
            showDetail();
            return;
        }
        if (v.getId() == R.id.tv_record) {
            StartRecordActivity.start(context, "port");
        } else if (v.getId() == R.id.tv_stop) {
            clearStartTime(context);
            Intent intent = new Intent(context, RecorderService.class);
            intent.setAction("stopRecord");
            context.startService(intent);
        }
        showHud();
    }

    /**
     * Sets the elapsed time shown on the detail panel.
     */
    public static void updateTime(String time) {
        timeText = time;
        if (instance != null && instance.timeView != null) {
            instance.timeView.setText(time);
        }
    }

    public static void stopTime() {
        updateTime("00:00");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("screenRecorder", Context.MODE_PRIVATE);
    }

    public static void saveStartTime(Context context) {
        getPreferences(context).edit().putLong(KEY_START_TIME, System.currentTimeMillis()).commit();
    }

    /**
     * Zero or less means no recording is running.
     */
    public static long getStartTime(Context context) {
        return getPreferences(context).getLong(KEY_START_TIME, 0);
    }

    public static void clearStartTime(Context context) {
        getPreferences(context).edit().remove(KEY_START_TIME).commit();
    }

    /**
     * The time since the saved start as "mm:ss"; "00:00" when nothing is saved.
     */
    public static String formatElapsed(Context context) {
        long startTime = getStartTime(context);
        long seconds = startTime > 0 ? (System.currentTimeMillis() - startTime) / 1000 : 0;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
