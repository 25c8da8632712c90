/*
 * Click listener that opens FileExploreActivity, using the settings activity itself as the launch
 * context.
 */
package com.tortatix.myscreen.ui.setting;

import android.content.Intent;
import android.view.View;

import com.tortatix.myscreen.ui.file.FileExploreActivity;

/**
 * Opens the recordings folder's contents from the storage path row.
 */
final class PathClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PathClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The intent has no extras or flags, so the new screen goes on the current task.
        activity.startActivity(new Intent(activity, FileExploreActivity.class));
    }
}
