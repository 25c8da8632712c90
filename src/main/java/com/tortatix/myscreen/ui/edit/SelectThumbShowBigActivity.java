/*
 * Shows one chosen video frame in a zoomable PhotoView and offers a button to set it as the
 * thumbnail. The video path and the frame's VideoInfo arrive as intent extras, and
 * BigThumbLoadTask runs only when both are present. The button is disabled and relabelled when
 * preferences already store this frame's time under the video path. ConfirmClickListener is
 * attached whether or not the button was disabled.
 */
package com.tortatix.myscreen.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tortatix.myscreen.R;
import com.tortatix.myscreen.ui.common.BaseActivity;
import com.tortatix.myscreen.util.LayoutBinding;
import com.tortatix.myscreen.util.SharedPreferUtils;
import com.tortatix.myscreen.util.ViewInjector;

import uk.co.senab.photoview.PhotoView;

public class SelectThumbShowBigActivity extends BaseActivity {
    public  static final String EXTRA_PATH = "path";
    public static final String EXTRA_INFO = "info";
    @LayoutBinding(layoutResId = R.id.iv_thumb)
    PhotoView thumbView;

    @LayoutBinding(layoutResId = R.id.tv_set_thumb)
    TextView setThumbButton;

    Context context;
    VideoInfo info;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectViews(this, rootView);
        context = this;
        setTitleRes(R.string.select_thumb);
        path = getIntent().getStringExtra(EXTRA_PATH);
        info = (VideoInfo)getIntent().getSerializableExtra(EXTRA_INFO);
        if(!TextUtils.isEmpty(path) && info != null){
            new BigThumbLoadTask(this).execute();
        }
        SharedPreferUtils sharedPreferUtils = new SharedPreferUtils(this);
        // The stored value is read with a default of 0, so when nothing is stored for this path, a
        // frame at presentationTimeUs 0 already counts as set.
        if(info != null && sharedPreferUtils.getLong(path, 0L) == info.presentationTimeUs){
            setThumbButton.setText(R.string.set_thumb_ed);
            setThumbButton.setEnabled(false);
        }
        setThumbButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_thumb_big;
    }

    public static Intent createIntent(Context context, String path, VideoInfo info){
        Intent intent = new Intent(context, SelectThumbShowBigActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        // VideoInfo goes in as a Serializable extra and is read back in onCreate through
        // getSerializableExtra.
        intent.putExtra(EXTRA_INFO, info);
        return intent;
    }

}
