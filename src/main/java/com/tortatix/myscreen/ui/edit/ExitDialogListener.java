package com.tortatix.myscreen.ui.edit;

import android.content.DialogInterface;

/**
 * Closes the owning activity, whichever dialog button was pressed.
 */
final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final VideoCutActivity owner;

    ExitDialogListener(VideoCutActivity videocutactivity) {
        owner = videocutactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i){
        dialoginterface.dismiss();
        owner.finish();
    }
}
