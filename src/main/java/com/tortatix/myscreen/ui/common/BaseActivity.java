/*
 * Base for screens that share a title bar with left and right image buttons, a title and a window
 * switch checkbox. onCreate sets the shared frame layout, looks up those views, makes the left
 * button act as back, and then inflates the subclass layout from getLayoutId into the root view.
 * Each instance is added to ActivityTracker on create and removed on destroy, and resume and pause
 * are reported to the analytics agent.
 */
package com.tortatix.myscreen.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.myscreen.R;
import com.tortatix.myscreen.common.ActivityTracker;

public abstract class BaseActivity extends Activity{

    public final int layoutId = -1;
    private View contentView;
    private FrameLayout contentFrame;
    public LinearLayout rootView;
    protected TextView titleView;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected CheckBox windowSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_layout);
        // Order matters: bindBackButton and addContentView use the fields findViews fills, so it
        // runs first.
        findViews();
        bindBackButton();
        addContentView();

        ActivityTracker.getInstance().addActivity(this);
    }

    private void findViews() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        leftButton = (ImageView) findViewById(R.id.left_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        windowSwitch = (CheckBox) findViewById(R.id.switch_window_open);
    }

    private void addContentView(){
        final int layoutId = getLayoutId();
        // A layout id of zero or below adds nothing, and getContentView then returns null.
        if (layoutId > 0){
            contentView = View.inflate(this, layoutId, null);
            rootView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void bindBackButton() {
        leftButton.setOnClickListener(new BackClickListener(this));
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setTitleRes(int id) {
        setTitle(getString(id));
    }

    public final void setBackIcon() {
        leftButton.setImageResource(R.drawable.icon_back);
    }

    /**
     * Ids of zero or below leave the current image in place.
     */
    public final void setRightIcon(int id) {
        if (id > 0) {
            rightButton.setImageResource(id);
        }
    }

    public final ImageView getLeftButton() {
        return leftButton;
    }

    public final ImageView getRightButton() {
        return rightButton;
    }

    private View getRootView() {
        return rootView;
    }

    /**
     * Called from BaseActivity.onCreate before any subclass onCreate code runs, so it must not
     * depend on state the subclass sets up there.
     */
    public abstract int getLayoutId();

    protected final View getContentView() {
        return contentView;
    }

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.getInstance().removeActivity(this);
    }

}
