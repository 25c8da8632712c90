/*
 * Manages a draggable floating record button drawn over other apps. addFloatViews takes the float
 * and full-screen LayoutParams from ScreenApplication, turns the first into a 40 dp square overlay
 * at the top-left corner, adds a MyFloatImageView with it, and gives that view a
 * RecordToggleListener. The static isRecording flag holds the toggle state and is read and flipped
 * by RecordToggleListener, which also uses this object's context and floatImage. removeFloatViews
 * undoes the setup, so it needs addFloatViews to have run first; afterwards both view references
 * are null.
 */
package com.tortatix.myscreen.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.tortatix.myscreen.app.ScreenApplication;

import java.util.Timer;

/**
 * 本app内浮动按钮，用来控制开始录屏和结束录屏
 */
public class FloatMonitoringForTheApp {
    // 开始录屏
    private static final String ACTION_START_RECORD = "startRecord";
    // 结束录屏
    private static final String ACTION_STOP_RECORD = "stopRecord";
    // 是否正在录屏
    static boolean isRecording = false;
    /**
     * Assigned only in addFloatViews; updateDensity and removeFloatViews dereference it, so they
     * must not run before that method.
     */
    private WindowManager windowManager = null;
    // 浮窗布局
    private WindowManager.LayoutParams floatParams = null;
    // 全屏浮窗布局
    private WindowManager.LayoutParams fullParams = null;
    // 浮窗
    public MyFloatImageView floatImage = null;
    // 浮窗布局
    private FloatLayout floatLayout = null;

    // 屏幕密度
    float density = 0.0f;

    Handler handler = null;
    /**
     * RecordToggleListener sends its start and stop broadcasts through this context.
     */
    Context context = null;
    /**
     * Only cancelled in removeFloatViews when it is non-null.
     */
    Timer timer = null;

    public FloatMonitoringForTheApp(Context context) {
        this.context = context;
    }

    /**
     * 添加浮窗到WindowManager.
     */
    private void addFloatViews() {
        final Context context = this.context;
        // MyFloatImageView also reads getFloatLayoutParams for its own params and writes x and y
        // into them while the button is dragged.
        floatParams = ((ScreenApplication) context.getApplicationContext()).getFloatLayoutParams();
        fullParams = ((ScreenApplication) context.getApplicationContext()).getToolbarLayoutParams();
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        System.out.println("屏幕密度=" + metric.density);
        // Two thirds of the display density, e.g. a density of 3.0 gives 2.0 and 1.5 gives 1.0.
        density = metric.density / 3f * 2f;

        floatImage = new MyFloatImageView(context.getApplicationContext());
        floatImage.setVisibility(View.VISIBLE);
        // TYPE_PHONE places the button in a system overlay window above other apps rather than
        // inside an activity.
        floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        floatParams.format = PixelFormat.RGBA_8888;
        // Touches outside the small window go to the windows behind it, and the overlay never
        // takes key focus, so the app underneath keeps its input.
        floatParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, the same
        // frame MyFloatImageView uses when it writes drag positions.
        floatParams.gravity = Gravity.LEFT | Gravity.TOP;
        floatParams.x = 0;
        floatParams.y = 0;

        Resources r = context.getApplicationContext().getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        // Converts 40 dp to pixels, rounding to the nearest pixel: at density 2.75, 40 * 2.75 +
        // 0.5 = 110.5, which truncates to 110.
        int width = (int) (40 * dm.density + 0.5f);
        int height = (int) (40 * dm.density + 0.5f);

        floatParams.width = width;
        floatParams.height = height;

        fullParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        fullParams.format = PixelFormat.RGBA_8888;
        fullParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_NOT_FOCUSABLE;
        // The full-screen params are centred and fill the screen, but this method only configures
        // them; no view is added with them here.
        fullParams.gravity = Gravity.CENTER;
        fullParams.x = 0;
        fullParams.y = 0;
        fullParams.width = LayoutParams.MATCH_PARENT;
        fullParams.height = LayoutParams.MATCH_PARENT;

        floatLayout = new FloatLayout(context.getApplicationContext());
        // The layout is created hidden and is not attached to the window manager at this point.
        floatLayout.setVisibility(View.GONE);

        // The button is added with the small params, and the click listener set right after it
        // calls RecordToggleListener once a touch ends as a tap.
        windowManager.addView(floatImage, floatParams);

        /**
         * 按钮事件
         */
        floatImage.setOnClickListener(new RecordToggleListener(this));
    }

    /**
     * Repeats the two-thirds density calculation from addFloatViews, using the stored window
     * manager.
     */
    private void updateDensity() {
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        System.out.println("屏幕密度=" + metric.density);
        density = metric.density / 3f * 2f;
    }

    /**
     * 移除浮窗
     */
    private void removeFloatViews() {
        if(timer != null) {
            timer.cancel();
        }
        // Assumes floatImage is still attached; after this method both view fields are null, so it
        // cannot run a second time without another addFloatViews.
        windowManager.removeView(floatImage);
        // addFloatViews never adds the full-screen layout, so it is removed only when attached.
        if (floatLayout.getParent() != null) {
            windowManager.removeView(floatLayout);
        }
        // Dropping the references lets the detached views be garbage-collected.
        floatImage = null;
        floatLayout = null;
    }

}
