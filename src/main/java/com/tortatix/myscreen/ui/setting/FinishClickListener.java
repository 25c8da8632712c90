/*
 * Closes the given SettingActivity when clicked; SettingActivity attaches it to its left title-bar
 * button.
 */
package com.tortatix.myscreen.ui.setting;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final SettingActivity activity;

    FinishClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
