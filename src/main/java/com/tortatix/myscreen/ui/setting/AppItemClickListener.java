/*
 * Item click handler for the app list of WindowSettingActivity; it edits the adapter's
 * per-position checked states.
 */
package com.tortatix.myscreen.ui.setting;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row tap flips that row's check.
 */
final class AppItemClickListener implements AdapterView.OnItemClickListener {
    final WindowSettingActivity activity;

    AppItemClickListener(WindowSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.getCheckedStates().put(position,
                !activity.adapter.getCheckedStates().get(position));
        // Without this the row keeps showing its old check.
        activity.adapter.notifyDataSetChanged();
    }
}
