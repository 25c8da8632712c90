package com.tortatix.myscreen.ui.edit;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.tortatix.myscreen.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Trims owner.path into a new file beside it on a background thread, then closes the activity.
 */
final class VideoCutTask extends AsyncTask<Long, Void, Void> {
    final VideoCutActivity owner;
    private AlertDialog dialog;

    VideoCutTask(VideoCutActivity activity) {
        super();
        owner = activity;
    }

    /**
     * range[0] is the start and range[1] the end, both passed straight to trimMedia. A failed trim
     * is only logged, and the activity still finishes.
     */
    private Void cutVideo(Long[] range) {
        int i = 1;
        File file;
        // Pick the first output name that does not exist yet: "_改.mp4", "_改(1).mp4", "_改(2).mp4", ...
        for (file = new File((new File(owner.path)).getParent() + "/" + FileUtil.getBaseName(new File(owner.path)) + "_\u6539.mp4"); file.exists(); i++)
            file = new File((new File(owner.path)).getParent() + "/" + FileUtil.getBaseName(new File(owner.path)) + "_\u6539" + "(" + i + ").mp4");

        try {
            VideoUtils.trimMedia(owner.path, file.getAbsolutePath(), range[0], range[1]);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private  void finishAfterPost(Void result){
        super.onPostExecute(result);
        dialog.dismiss();
        owner.finish();
    }

    protected final Void doInBackground(Long... range) {
        return cutVideo(range);
    }

    protected final void onPostExecute(Void result){
        finishAfterPost(result);
    }


    protected final void onPreExecute() {
        super.onPreExecute();
       dialog = new AlertDialog.Builder(owner)
               .setMessage("\u7F16\u8F91\u4E2D...")
               .show();
    }
}
