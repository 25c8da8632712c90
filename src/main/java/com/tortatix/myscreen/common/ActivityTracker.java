package com.tortatix.myscreen.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live screens: BaseActivity adds each in onCreate and removes it in onDestroy.
 */
public final class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
