/*
 * Dialog button handler that calls triggerTrim on the VideoCutActivity to run the trim again and
 * then dismisses the dialog.
 */
package com.tortatix.myscreen.ui.edit;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    final VideoCutActivity owner;

    RetryDialogListener(VideoCutActivity activity) {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which){
        owner.triggerTrim();
        dialog.dismiss();
    }
}
