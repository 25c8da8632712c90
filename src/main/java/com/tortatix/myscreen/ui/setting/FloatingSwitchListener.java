/*
 * Handles the floating-window switch: ticking it starts FloatingService and unticking stops it,
 * and in both cases the new state is saved to the shared preferences, where the switch and
 * SettingActivity's status text read it back. AboutActivity and WindowSettingActivity both attach
 * it.
 */
package com.tortatix.myscreen.ui.setting;

import android.content.Intent;
import android.widget.CompoundButton;

import com.tortatix.myscreen.prefs.SharedPreferencesUtil;
import com.tortatix.myscreen.service.FloatingService;
import com.tortatix.myscreen.ui.common.BaseActivity;

final class FloatingSwitchListener implements
        CompoundButton.OnCheckedChangeListener {
    final BaseActivity activity;

    FloatingSwitchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView,
            final boolean isChecked) {
        Intent intent = new Intent(activity, FloatingService.class);
        if (isChecked) {
            activity.startService(intent);
        } else {
            activity.stopService(intent);
        }
        SharedPreferencesUtil.setWindowOpen(isChecked);
    }
}
