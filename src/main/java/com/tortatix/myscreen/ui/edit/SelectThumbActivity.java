/*
 * Shows frames of one video as a four-column grid so the user can pick one as the thumbnail.
 * onCreate reads the video path and the currently chosen time from the intent and binds the
 * adapter to the activity's thumbs list. It starts VideoLoadTask only when a non-empty path was
 * passed. Each bound cell queues its own SelectThumbLoadTask on the single worker thread and shows
 * a mark when its frame time equals the selected time. A RESULT_OK result coming back from a
 * started activity is handed on to this activity's caller, and the grid closes.
 */
package com.tortatix.myscreen.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnail selecting Activity.
 */
public class SelectThumbActivity extends BaseActivity {
    public static final int REQUEST_CODE_SELECT = 1000;
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_TIME = "time";

    @LayoutBinding(layoutResId = R.id.list_frame)
    RecyclerView thumbList;

    @LayoutBinding(layoutResId = R.id.tv_show_more)
    View showMoreView;


    String path;
    List<VideoInfo> videoInfos;
    /**
     * The adapter keeps this same list object, so whatever fills this list is what the grid shows
     * once the adapter is notified.
     */
    List<VideoInfo> thumbs = new ArrayList<>();
    SelectThumbAdapter adapter;

    /**
     * There is one worker thread, so thumbnail loads run one at a time in the order they were
     * bound. It is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    long time;

    public static Intent createIntent(Context context, String path, long time){
        Intent intent = new Intent(context, SelectThumbActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TIME, time);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectViews(this, rootView);

        setTitleRes(R.string.select_thumb);
        thumbList.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new SelectThumbAdapter(this.thumbs);
        thumbList.setAdapter(adapter);
        path = getIntent().getStringExtra(EXTRA_PATH);
        // Without the extra the time is 0, so a frame whose presentationTimeUs is 0 would then be
        // shown as selected.
        time = getIntent().getLongExtra(EXTRA_TIME, 0);
        adapter.setSelectedTime(time);
        if(!TextUtils.isEmpty(path)){
            new VideoLoadTask(this).execute();
        }
        showMoreView.setOnClickListener(new ShowAllClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_thumb;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is forwarded whatever the request code; every other result leaves this
        // screen open.
        if(resultCode == RESULT_OK){
            setResult(resultCode, data);
            finish();
        }
    }

    final class SelectThumbAdapter extends
            RecyclerView.Adapter {
        // Outer activity, read by SelectThumbLoadTask and ThumbClickListener.
        final SelectThumbActivity activity = SelectThumbActivity.this;
        public long selectedTime;
        final List<VideoInfo> items;
        public int firstIndex;
        public int lastIndex;

        public SelectThumbAdapter(List<VideoInfo> items){
            this.items = items;
            firstIndex =0;
            // Computed once from the list as it is at construction; the list is empty then, so
            // lastIndex starts at -1 and this class never updates it.
            lastIndex = items.size() -1;
        }
        private void setSelectedTime(long time) {
            selectedTime = time;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ImageView imageView = (ImageView)holder.itemView.findViewById(R.id.iv_thumb);
            // The tag holds the load task started when this view was last bound. A recycled view
            // still carries the task for its old position, which is cancelled before the load for
            // the new position is queued.
            AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) imageView.getTag();
            if(task != null){
                task.cancel(true);
            }
            task = new SelectThumbLoadTask(this, imageView, i).executeOnExecutor(executor);
            imageView.setTag(task);

            imageView.setOnClickListener(new ThumbClickListener(this, i));
            // Only a cell whose frame time exactly equals selectedTime shows the selection mark;
            // every other cell hides it with GONE.
            holder.itemView.findViewById(R.id.iv_thumb_select).setVisibility( selectedTime == items.get
                    (i).presentationTimeUs  ? View.VISIBLE : View.GONE);

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_video_thumb, null);
            return new ThumbViewHolder(this, itemView);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

    }

}
