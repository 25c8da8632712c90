/*
 * Dialog button handler that dismisses the dialog first and then finishes the VideoCutActivity it
 * was created with.
 */
package com.tortatix.myscreen.ui.edit;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final VideoCutActivity owner;

    ExitDialogListener(VideoCutActivity activity) {
        owner = activity;
    }

    public final void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
        owner.finish();
    }
}
