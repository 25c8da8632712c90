/*
 * Lists the recordings folder, newest first, with a select-all and delete bar and an edit-mode
 * button in the title bar. Each call to loadFiles starts a background scan through FileListLoader
 * and cancels any scan still running, so the latest request is the one that fills the list. The
 * loader sorts on the worker thread. It then copies its results, on the main thread, into the
 * files list that the adapter was built with. The adapter reports selection counts and expanded
 * rows back through the SelectionListener callbacks, and a RESULT_OK from the thumbnail picker is
 * forwarded to it.
 */
package com.tortatix.myscreen.ui.file;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.ui.edit.SelectThumbActivity;
import com.tortatix.myscreen.util.FileInfo;
import com.tortatix.myscreen.util.FileScanner;
import com.tortatix.myscreen.util.FileUtil;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileExploreActivity extends BaseActivity implements FileAdapter.SelectionListener {

    @LayoutBinding(layoutResId = R.id.file_explore_list)
    private ListView fileList;
    @LayoutBinding(layoutResId = R.id.tv_select_all)
    private TextView selectAllView;
    @LayoutBinding(layoutResId = R.id.tv_delete)
    private TextView deleteView;
    @LayoutBinding(layoutResId = R.id.ly_opt)
    View optionsLayout;

    /**
     * Handed to the adapter in onCreate and refilled in place by the loader, which then calls
     * notifyDataSetChanged, so the adapter and this activity keep working on the same list object.
     */
    private List<FileInfo> files = new ArrayList<FileInfo>();
    private String rootPath = FileUtil.getRecorderDirectory();

    /**
     * Changes only when a scan returns a non-null list, so a failed scan leaves it on the last
     * folder that loaded.
     */
    String currentPath = rootPath;
    FileAdapter adapter = null;
    
    boolean allSelected;
    /**
     * Holds the count last reported by the adapter through onSelectedCountChanged.
     */
    int selectedCount = 0;
    
    private FileListLoader loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the LayoutBinding fields; every step below uses them, so it must come first.
        ViewInjector.injectViews(this, rootView);
        setTitleRes(R.string.my_videos);
        adapter = new FileAdapter(this, files);
        adapter.setListener(this);
        fileList.setAdapter(adapter);
        // onResume runs right after onCreate and calls loadFiles again, so this scan is cancelled
        // if it has not finished by then.
        loadFiles(currentPath);
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        deleteView.setOnClickListener(new DeleteClickListener(this));
        
        setRightIcon(R.drawable.icon_delete);
        ImageView rightButton = getRightButton();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new EditModeClickListener(this, rightButton));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_file_explore;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans each time the screen comes back, so the list picks up files added or removed
        // while it was hidden.
        loadFiles(currentPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only results for REQUEST_CODE_SELECT with RESULT_OK reach the adapter. Cancelled
                // results are ignored.
                case SelectThumbActivity.REQUEST_CODE_SELECT:
                    adapter.updateVideoInfo(data);
                    break;
            }
        }
    }

    private void findViews() {
        setTitleRes(R.string.my_videos);
        adapter = new FileAdapter(this, files);
        adapter.setListener(this);
        fileList.setAdapter(adapter);
        loadFiles(currentPath);
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        deleteView.setOnClickListener(new DeleteClickListener(this));
        
        setRightIcon(R.drawable.icon_delete);
        ImageView rightButton = getRightButton();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new EditModeClickListener(this, rightButton));
    }

    private void addContentView() {
        setTitleRes(R.string.my_videos);
    }

    void loadFiles(String path) {
        // cancel(true) also asks for the worker thread to be interrupted; a cancelled AsyncTask
        // skips onPostExecute, so an older scan cannot overwrite the list after a newer one
        // starts.
        if(loadTask != null && !loadTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            loadTask.cancel(true);
        }
        loadTask = new FileListLoader(path);
        loadTask.execute();
    }

    /**
     * Inner class, so it can update the activity's files, currentPath, adapter and fileList once
     * the scan ends.
     */
    final class FileListLoader extends AsyncTask<Void, Void, ArrayList<FileInfo>> {

        private String path;

        FileListLoader(String path) {
            this.path = path;
        }

        @Override
        protected final ArrayList<FileInfo> doInBackground(Void... params) {
            // May return null, in which case sorting is skipped and onPostExecute leaves the
            // screen unchanged.
            ArrayList<FileInfo> result = FileScanner.scanDirectory(path);
            if(result != null) {
                Collections.sort(result, new DateDescComparator(this));
            }
            return result;
        }

        @Override
        protected final void onPostExecute(ArrayList<FileInfo> files) {
            if(files != null) {
                // The folder is recorded only when its scan succeeds.
                currentPath = path;
                
                // The qualified name matters here because the parameter files shadows the field.
                FileExploreActivity.this.files.clear();
                FileExploreActivity.this.files.addAll(files);
                // Empties only the loader's own list, after its entries were copied into the
                // field.
                files.clear();
                adapter.notifyDataSetChanged();
                // Each refresh jumps back to the top row.
                FileExploreActivity.this.fileList.setSelection(0);
            }
        }
    }

    @Override
    public final void onSelectedCountChanged(int count) {
        selectedCount = count;
        // Example: a count of 3 shows the delete text plus "(3)"; 0 or less shows the bare text.
        deleteView.setText(getString(R.string.delete) + (count <= 0 ? "" : "(" + count + ")"));
    }

    @Override
    public final void onItemExpanded(int position) {
        // Scrolls so that the row the adapter just expanded comes into view.
        fileList.smoothScrollToPosition(position);
    }
}
