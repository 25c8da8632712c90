/*
 * Click handler that forwards a tap to the owning BaseActivity's onBackPressed; BaseActivity
 * attaches it to its left title button.
 */
package com.tortatix.myscreen.ui.common;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
