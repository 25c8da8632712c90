package com.tortatix.myscreen.ui.edit;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.tortatix.myscreen.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Trims owner.path into a new file beside it on a background thread, then closes the activity.
 */
final class VideoCutTask extends AsyncTask {
    final VideoCutActivity owner;
    private AlertDialog dialog;

    VideoCutTask(VideoCutActivity videocutactivity) {
        super();
        owner = videocutactivity;
    }

    /**
     * longs[0] is the start and longs[1] the end, both passed straight to trimMedia. A failed trim
     * is only logged, and the activity still finishes.
     */
    private Void cutVideo(Long longs[]) {
        int j = 1;
        File file;
        // Pick the first output name that does not exist yet: "_改.mp4", "_改(1).mp4", "_改(2).mp4", ...
        for (file = new File((new File(owner.path)).getParent() + "/" + FileUtil.getBaseName(new File(owner.path)) + "_\u6539.mp4"); file.exists(); j++)
            file = new File((new File(owner.path)).getParent() + "/" + FileUtil.getBaseName(new File(owner.path)) + "_\u6539" + "(" + j + ").mp4");

        try {
            VideoUtils.trimMedia(owner.path, file.getAbsolutePath(), longs[0].longValue(), longs[1].longValue());

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private  void finishAfterPost(Void void1){
        super.onPostExecute(void1);
        dialog.dismiss();
        owner.finish();
    }

    /**
     * The array given to execute must itself be a Long[], or this cast throws.
     */
    protected final Object doInBackground(Object aobj[]) {
        return cutVideo((Long[]) aobj);
    }

    protected final void onPostExecute(Object void1){
        finishAfterPost((Void)void1);
    }


    protected final void onPreExecute() {
        super.onPreExecute();
       dialog = new AlertDialog.Builder(owner)
               .setMessage("\u7F16\u8F91\u4E2D...")
               .show();
    }
}
