/*
 * Click listener that ignores every click; BaseLoadingLayoutActivity passes it to the
 * LoadingHelper constructor.
 */
package com.tortatix.myscreen.ui.common;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final BaseLoadingLayoutActivity activity;

    NoopClickListener(BaseLoadingLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

    }
}
