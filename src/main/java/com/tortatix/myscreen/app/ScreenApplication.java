/*
 * Application subclass that creates two window layout parameter objects, one for a floating view
 * and one for a toolbar, and hands out the same instances from its getters.
 */
package com.tortatix.myscreen.app;

import android.app.Application;
import android.view.WindowManager.LayoutParams;

/**
 * 自定义Application.
 */

public class ScreenApplication extends Application {
    private LayoutParams floatLayoutParams = new LayoutParams();
    private LayoutParams toolbarLayoutParams = new LayoutParams();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public final LayoutParams getFloatLayoutParams() {
        return floatLayoutParams;
    }

    public final LayoutParams getToolbarLayoutParams() {
        return toolbarLayoutParams;
    }
}
