package com.tortatix.myscreen.ui.setting;

import android.view.View;

import com.google.gson.Gson;
import com.tortatix.myscreen.prefs.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the checked apps' package names as a JSON string array, the form MonitorHandler and the
 * adapters read, then closes the screen without a result, so SettingActivity rereads the window
 * state.
 */
final class SaveCheckedAppsListener implements View.OnClickListener {
    final WindowSettingActivity activity;

    SaveCheckedAppsListener(WindowSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WindowSettingActivity.WindowAppAdapter adapter = activity.adapter;
        List<String> packageNames = new ArrayList<String>();
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            if (adapter.getCheckedStates().get(i)) {
                packageNames.add(adapter.getPackage(i).packageName);
            }
        }
        SharedPreferencesUtil.setSelectedPackageInfo(new Gson().toJson(packageNames));
        activity.finish();
    }
}
