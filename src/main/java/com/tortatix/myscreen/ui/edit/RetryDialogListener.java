package com.tortatix.myscreen.ui.edit;

import android.content.DialogInterface;

/**
 * Starts another cut on the owner, then dismisses the dialog, whatever the button.
 */
final class RetryDialogListener implements android.content.DialogInterface.OnClickListener {
    final VideoCutActivity owner;

    RetryDialogListener(VideoCutActivity videocutactivity) {
        owner = videocutactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i){
        owner.triggerTrim();
        dialoginterface.dismiss();
    }
}
