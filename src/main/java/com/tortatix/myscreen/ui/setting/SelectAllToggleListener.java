package com.tortatix.myscreen.ui.setting;

import android.view.View;

/**
 * Checks every app, or clears every check when the last tap checked them all.
 */
final class SelectAllToggleListener implements View.OnClickListener {
    final WindowSettingActivity activity;

    SelectAllToggleListener(WindowSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selected = !activity.selected;
        if (activity.selected) {
            activity.adapter.selectAll();
        } else {
            activity.adapter.deselectAll();
        }
        activity.adapter.notifyDataSetChanged();
    }
}
