/*
 * Click handler for the version dialog's confirm button that dismisses the owning MainActivity's
 * versionDialog.
 */
package com.tortatix.myscreen.ui;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.versionDialog.dismiss();
    }
}
